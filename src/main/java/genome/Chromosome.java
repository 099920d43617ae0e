package genome;

/**
 * One reference sequence of a genome.
 */
public class Chromosome {

	private String name;
	private int length;

	/**
	 * Instantiates a new chromosome.
	 *
	 * @param name
	 *            the chromosome/contig name
	 * @param length
	 *            the length of the chromosome
	 */
	public Chromosome(String name, int length) {
		this.name = name;
		this.length = length;
	}

	/**
	 * Gets the chromosome/contig name.
	 *
	 * @return the name
	 */
	public String getName(){
		return this.name;
	}

	/**
	 * Gets the length of the chromosome.
	 *
	 * @return the length
	 */
	public int getLength(){
		return this.length;
	}
}
