package allania;

/**
 * A test class for BAM conversion
 * 
 */
public class AllaNiaTest {

	/**
	 * The main method.
	 *
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		// Arguments in order: reference FASTA, input SAM or BAM, output path.
		AllaNia conversion = new AllaNia(args[0], args[1], args[2]);
		conversion.convert();
	}

}
