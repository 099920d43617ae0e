/*
 * Runs pattern identification over two fixed BAM inputs against a fixed FASTA reference, with
 * results printed to standard output.
 */
package pattern;

public class PatternIdentificationTest {

	public PatternIdentificationTest() {
	}

	public static void main(String[] args) {
		String[] bamPathes = new String[2];
		bamPathes[0] = "/Users/researcher/Desktop/IMR90.bam";
		bamPathes[1] = "/Users/researcher/Desktop/(0311)out_filtered.bam";
		PatternIdentification pattern = new PatternIdentification("/Users/researcher/Desktop/hg19.fa", bamPathes, "/Users/researcher/Desktop/test.txt");
		pattern.identify();
	}

}
