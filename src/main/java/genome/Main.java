/*
 * Loads a FASTA genome from a fixed path, then prints one chr10 slice followed by its byte count.
 */
package genome;

public class Main {

	public static void main(String[] args) {
		GenomeManipulator manipulator = new GenomeManipulator("/Users/researcher/Desktop/hg19.fa");
		Genome genome = manipulator.loadGenome();
		byte[] refs = genome.getSequence("chr10", 367326, 367379);
		int count = 0;
		for(byte ref : refs){
			System.out.print((char) ref);
			count++;
		}
		System.out.println(count);
	}

}
