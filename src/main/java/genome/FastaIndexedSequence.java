package genome;

import htsjdk.samtools.reference.IndexedFastaSequenceFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A FASTA file read through the .fai index beside it; the bases keep their case.
 */
public class FastaIndexedSequence extends IndexedFastaSequenceFile {

	private Map<String, Integer> lengths = new LinkedHashMap<String, Integer>();

	/**
	 * Opens a FASTA file and reads the chromosome names and lengths from its index.
	 *
	 * @param fastaPath
	 *            the FASTA file path
	 * @throws IOException
	 *             if the file or its .fai index cannot be read
	 */
	public FastaIndexedSequence(String fastaPath) throws IOException {
		super(new File(fastaPath));
		BufferedReader reader = new BufferedReader(new FileReader(fastaPath + ".fai"));
		try{
			String line;
			while((line = reader.readLine()) != null){
				String[] fields = line.split("\t");
				lengths.put(fields[0], Integer.parseInt(fields[1]));
			}
		}
		finally{
			reader.close();
		}
	}

	/**
	 * Gets the chromosome lengths by name, in the order of the index.
	 *
	 * @return the chromosome lengths
	 */
	public Map<String, Integer> getLengths(){
		return lengths;
	}
}
