package genome;

import java.util.List;

/**
 * An interface to get a sequence from a file.
 */
public interface Sequence {
	
	/**
	 * Gets the sequence of bases in the reference file using (0-based) boundaries.
	 *
	 * @param chrName
	 *            the chromosome/contig name
	 * @param start
	 *            the (0-based) start position in the sequence
	 * @param end
	 *            the (0-based) end position in the sequence
	 * @return an array of bytes corresponding to the (mixed-case) nucleotide sequence for the reference genome in the specified interval
	 */
	public byte[] getSequence(String chrName, int start, int end);
	
	/**
	 * Gets the byte corresponding to the specified position from reference genome.
	 *
	 * @param chrName
	 *            the chromosome/contig name
	 * @param position
	 *            the (0-based) position in the sequence
	 * @return a byte corresponding to the reference base at the specified position
	 */
	public byte getBase(String chrName, int position);
	
	/**
	 * Gets all chromosome names in the genome.
	 *
	 * @return the collection of chromosome/contig names
	 */
	public List<String> getChromosomeNames();
	
	/**
	 * Gets the length of the named chromosome/contig.
	 *
	 * @param chrName
	 *            the chromosome/contig name
	 * @return the length of the contig
	 */
	public int getChromosomeLength(String chrName);
}
