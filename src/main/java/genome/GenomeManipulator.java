package genome;

import java.io.File;
import java.io.IOException;

/**
 * A class to load fasta genome into memory.
 */
public class GenomeManipulator {

	private String genomePath;

	/**
	 * Instantiates a new genome manipulator.
	 * The constructor only takes in the genome file information and initialize. Loading a genome is done in the method loadGenome().
	 *
	 * @param genomePath
	 *            the absolute path of the chromosome file
	 */
	public GenomeManipulator(String genomePath) {
		this.genomePath = genomePath;
	}

	/**
	 * Load a genome from a particular file path and file type.
	 *
	 * @return the genome
	 */
	public Genome loadGenome() {
		return loadFastaFile();
	}

	/**
	 * Load the genome from a FASTA file.
	 *
	 * @return the genome
	 */
	private Genome loadFastaFile() {
		String fastaPath = null;
		//Create and check file
		if(genomePath.endsWith(".fai")){
			fastaPath = genomePath.substring(0, genomePath.length()-4);
		}
		else{
			fastaPath = genomePath;
		}

		// The check runs on genomePath and requires it to end in .fa, or .fa.fai for the index; the
		// other file of the pair is not checked.
		if(checkFile() == false){
			System.out.println("Please load the correct reference genome file (.fa) or check the file path");
			return null;
		}

		//Load genome;
		try{
			FastaIndexedSequence fastaSequence = new FastaIndexedSequence(fastaPath);
			Sequence sequence = new SequenceWrapper(fastaSequence);
			return new Genome(fastaPath, sequence, true);
		}
		catch(IOException e){
			// A read failure yields null, which callers treat as no genome.
			System.out.println("Reading the reference genome failed: " + e.getMessage());
			return null;
		}	
	}

	/**
	 * Check if the genome file is available
	 *
	 * @return true, if successful
	 */
	private boolean checkFile() {
		if(this.genomePath != null && this.genomePath.length() > 0){
			File genomeFile = new File(this.genomePath);
			if(genomeFile.exists() && (genomeFile.getAbsolutePath().endsWith(".fa") || genomeFile.getAbsolutePath().endsWith(".fa.fai"))){
				return true;
			}
			return false;
		}
		else{
			return false;
		}
	}
}
