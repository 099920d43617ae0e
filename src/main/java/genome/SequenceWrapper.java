package genome;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence over an indexed FASTA file, taking 0-based positions.
 */
public class SequenceWrapper implements Sequence {

	private FastaIndexedSequence fasta;

	/**
	 * Instantiates a new sequence wrapper.
	 *
	 * @param fasta
	 *            the indexed FASTA file
	 */
	public SequenceWrapper(FastaIndexedSequence fasta) {
		this.fasta = fasta;
	}

	/**
	 * Gets the bases from the (0-based) start up to the end, exclusive.
	 *
	 * @param chrName
	 *            the chromosome/contig name
	 * @param start
	 *            the (0-based) start position
	 * @param end
	 *            the (0-based) end position, exclusive
	 * @return the bases
	 */
	public byte[] getSequence(String chrName, int start, int end){
		// The FASTA file takes 1-based, inclusive bounds.
		return fasta.getSubsequenceAt(chrName, start + 1, end).getBases();
	}

	/**
	 * Gets the base at a (0-based) position.
	 *
	 * @param chrName
	 *            the chromosome/contig name
	 * @param position
	 *            the (0-based) position
	 * @return the base
	 */
	public byte getBase(String chrName, int position){
		return getSequence(chrName, position, position + 1)[0];
	}

	/**
	 * Gets all chromosome names, in the order of the index.
	 *
	 * @return the chromosome/contig names
	 */
	public List<String> getChromosomeNames(){
		return new ArrayList<String>(fasta.getLengths().keySet());
	}

	/**
	 * Gets the length of the named chromosome/contig.
	 *
	 * @param chrName
	 *            the chromosome/contig name
	 * @return the length of the contig
	 */
	public int getChromosomeLength(String chrName){
		return fasta.getLengths().get(chrName);
	}
}
