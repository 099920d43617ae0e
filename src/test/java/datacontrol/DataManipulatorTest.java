package datacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import support.TestFiles;

/**
 * Tests loading the records of a region from an indexed BAM file.
 */
public class DataManipulatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The interval holds the records overlapping the region and no others, from a BAM or a SAM file;
	 * a missing file gives null.
	 */
	@Test
	public void loadsTheRecordsOverlappingARegion() {
		SAMFileHeader header = TestFiles.header("chr1", 100);
		for(String type : new String[] {"bam", "sam"}){
			File in = TestFiles.reads(new File(folder.getRoot(), "in." + type), header,
					TestFiles.record(header, "before", 1, "5M", "ACGTA"),
					TestFiles.record(header, "overlapping", 8, "5M", "ACGTA"),
					TestFiles.record(header, "inside", 15, "5M", "ACGTA"),
					TestFiles.record(header, "after", 30, "5M", "ACGTA"));
			RecordInterval interval = new DataManipulator(in.getPath(), "out.bam").loadData("chr1", 10, 20);
			List<String> names = new ArrayList<String>();
			for(SAMRecord record : interval.getRecord()){
				names.add(record.getReadName());
			}
			assertEquals("[overlapping, inside]", names.toString());
			assertEquals(2, interval.getCounts());
		}
		assertNull(new DataManipulator(new File(folder.getRoot(), "missing.bam").getPath(), "out.bam").loadData("chr1", 10, 20));
	}
}
