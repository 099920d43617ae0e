package datacontrol;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMRecordIterator;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;
import htsjdk.samtools.util.CloserUtil;

import java.io.File;

/**
 * A reader for a BAM file, with region queries through the .bai index beside it.
 */
public class BAMFileReader {

	private SamReader reader;

	/**
	 * Opens a BAM file.
	 *
	 * @param bamFile
	 *            the BAM file
	 */
	public BAMFileReader(File bamFile) {
		this.reader = SamReaderFactory.makeDefault().open(bamFile);
	}

	/**
	 * Queries the records of a region; the BAM must be coordinate-sorted and indexed.
	 *
	 * @param chr
	 *            the chromosome of interest
	 * @param start
	 *            the (1-based) start position
	 * @param end
	 *            the (1-based) end position
	 * @param contained
	 *            true for the records lying fully inside the region, false for all overlapping it
	 * @return the records of the region
	 */
	public SAMRecordIterator query(String chr, int start, int end, boolean contained){
		return reader.query(chr, start, end, contained);
	}

	/**
	 * Iterates over all records of the file.
	 *
	 * @return all records
	 */
	public SAMRecordIterator iterate(){
		return reader.iterator();
	}

	/**
	 * Gets the header of the file.
	 *
	 * @return the header
	 */
	public SAMFileHeader getFileHeader(){
		return reader.getFileHeader();
	}

	/**
	 * Closes the file.
	 */
	public void close(){
		CloserUtil.close(reader);
	}
}
