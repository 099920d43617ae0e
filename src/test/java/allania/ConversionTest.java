package allania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import support.TestFiles;

/**
 * Tests the conversion to XM tags, run as AllaNiaTest runs it.
 */
public class ConversionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * C- and G-strand records get their XM tags, for SAM and for BAM input; a record whose read
	 * length differs from its reference span is not written.
	 *
	 * @throws Exception
	 *             if a file cannot be written or read
	 */
	@Test
	public void writesMethylationCalls() throws Exception {
		File fasta = TestFiles.fasta(folder.newFile("ref.fa"), "chr1", "TCGCACCGACGTCAGGACGT");
		SAMFileHeader header = TestFiles.header("chr1", 20);
		Map<String, String> expected = new HashMap<String, String>();
		// C strand: CpG read C, C followed by A read A, CC read C, CpG read T, last C before a G read C.
		expected.put("cInner", "Z.x.Hz..Z");
		// G strand: first G after a C read G, G after C read A.
		expected.put("gFirst", "Z....z");
		// C strand: last C before an A read T.
		expected.put("cLast", "..h");
		// G strand: first G after an A read A, G after G read G, G after C read T.
		expected.put("gOther", "hH..x");
		SAMRecord[] records = {
				TestFiles.record(header, "cInner", 2, "9M", "CGAACTGAC", "ZT", "C", "XX", "dropped"),
				TestFiles.record(header, "gFirst", 3, "6M", "GCACCA", "ZT", "G"),
				TestFiles.record(header, "deletion", 5, "2M1D2M", "ACCG", "ZT", "C"),
				TestFiles.record(header, "cLast", 11, "3M", "GTT", "ZT", "C"),
				TestFiles.record(header, "gOther", 15, "5M", "AGACT", "ZT", "G")};
		for(String type : new String[] {"sam", "bam"}){
			File in = TestFiles.reads(new File(folder.getRoot(), "in." + type), header, records);
			File out = new File(folder.getRoot(), "out." + type);
			AllaNiaTest.main(new String[] {fasta.getPath(), in.getPath(), out.getPath()});
			Map<String, String> calls = new HashMap<String, String>();
			SamReader reader = SamReaderFactory.makeDefault().open(out);
			for(SAMRecord record : reader){
				assertEquals(1, record.getAttributes().size());
				calls.put(record.getReadName(), (String) record.getAttribute("XM"));
			}
			reader.close();
			assertEquals(expected, calls);
		}
		assertTrue(new File(folder.getRoot(), "out.bai").exists());
	}
}
