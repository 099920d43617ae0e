package genome;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reference genome: its chromosomes, and their bases read from a sequence.
 */
public class Genome {

	private Sequence sequence;
	private Map<String, Chromosome> chromosomes;

	/**
	 * Instantiates a new genome.
	 *
	 * @param path
	 *            the path of the reference file
	 * @param sequence
	 *            the sequence the bases are read from
	 * @param ordered
	 *            true, as the chromosomes keep the reference's own order
	 */
	public Genome(String path, Sequence sequence, boolean ordered) {
		this.sequence = sequence;
		this.chromosomes = new LinkedHashMap<String, Chromosome>();
		for(String name : sequence.getChromosomeNames()){
			chromosomes.put(name, new Chromosome(name, sequence.getChromosomeLength(name)));
		}
	}

	/**
	 * Gets the chromosomes, one per reference sequence.
	 *
	 * @return the chromosomes
	 */
	public Collection<Chromosome> getChromosomes(){
		return chromosomes.values();
	}

	/**
	 * Gets the bases from the (0-based) start up to the end, exclusive, clipped to the chromosome.
	 *
	 * @param chr
	 *            the chromosome name
	 * @param start
	 *            the (0-based) start position
	 * @param end
	 *            the (0-based) end position, exclusive
	 * @return the bases, empty if the range lies outside the chromosome, or null for an unknown chromosome
	 */
	public byte[] getSequence(String chr, int start, int end){
		Chromosome chromosome = chromosomes.get(chr);
		if(chromosome == null){
			return null;
		}
		int from = Math.max(start, 0);
		int to = Math.min(end, chromosome.getLength());
		if(from >= to){
			return new byte[0];
		}
		return sequence.getSequence(chr, from, to);
	}

	/**
	 * Gets the base at a (0-based) position.
	 *
	 * @param chr
	 *            the chromosome name
	 * @param pos
	 *            the (0-based) position
	 * @return the base, or 0 where the position lies outside the chromosome
	 */
	public byte getReference(String chr, int pos){
		Chromosome chromosome = chromosomes.get(chr);
		if(chromosome == null || pos < 0 || pos >= chromosome.getLength()){
			return 0;
		}
		return sequence.getBase(chr, pos);
	}
}
