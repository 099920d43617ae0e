package pattern;

import static org.junit.Assert.assertEquals;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import support.TestFiles;

/**
 * Tests identifying the methylation patterns of the first window with three or more CpGs.
 */
public class IdentifyTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes chr1 with CpGs at 1200, 1210, 1220 and 1230 and two BAM files of ZT:C
	 * records over them, then runs identify and returns what it prints.
	 *
	 * @param firstCount
	 *            the number of records in the first BAM file
	 * @param secondCount
	 *            the number of records in the second BAM file
	 * @param methylated
	 *            the YM offsets of each record; its YU offset 26 is the CpG at 1230
	 * @return the printed result
	 * @throws Exception
	 *             if a file cannot be written
	 */
	private String identify(int firstCount, int secondCount, String methylated) throws Exception {
		char[] bases = new char[2500];
		Arrays.fill(bases, 'A');
		for(int cpg = 1200; cpg <= 1230; cpg += 10){
			bases[cpg - 1] = 'C';
			bases[cpg] = 'G';
		}
		String chr1 = new String(bases);
		File fasta = TestFiles.fasta(new File(folder.getRoot(), "hg19.fa"), "chr1", chr1);
		SAMFileHeader header = TestFiles.header("chr1", chr1.length());
		String[] bamPaths = new String[2];
		int[] counts = {firstCount, secondCount};
		for(int i = 0; i < 2; i++){
			SAMRecord[] records = new SAMRecord[counts[i]];
			for(int r = 0; r < records.length; r++){
				records[r] = TestFiles.record(header, "r" + r, 1205, "40M", chr1.substring(1204, 1244), "ZT", "C", "YM", methylated, "YU", "26");
			}
			bamPaths[i] = TestFiles.reads(new File(folder.getRoot(), i + ".bam"), header, records).getPath();
		}
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try{
			new PatternIdentification(fasta.getPath(), bamPaths, new File(folder.getRoot(), "test.txt").getPath()).identify();
		}
		finally{
			System.setOut(console);
		}
		return printed.toString().trim();
	}

	/**
	 * A file with enough records covering three CpGs gives patterns, and identify returns.
	 *
	 * @throws Exception
	 *             if a file cannot be written
	 */
	@Test
	public void findsPatternsWithCoverage() throws Exception {
		assertEquals("false", identify(20, 1, "6,16"));
	}

	/**
	 * Files under the coverage give no patterns.
	 *
	 * @throws Exception
	 *             if a file cannot be written
	 */
	@Test
	public void findsNoPatternsUnderCoverage() throws Exception {
		assertEquals("true", identify(19, 19, "6,16"));
	}

	/**
	 * Records with fewer than three CpG entries in the window add no pattern.
	 *
	 * @throws Exception
	 *             if a file cannot be written
	 */
	@Test
	public void findsNoPatternsFromRecordsWithTwoCpGs() throws Exception {
		assertEquals("true", identify(20, 20, "6"));
	}
}
