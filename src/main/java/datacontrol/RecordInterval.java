package datacontrol;

import htsjdk.samtools.SAMRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The records loaded for one genomic interval.
 */
public class RecordInterval {

	private List<SAMRecord> records = new ArrayList<SAMRecord>();

	/**
	 * Instantiates a new, empty record interval.
	 *
	 * @param chr
	 *            the chromosome the records were queried on
	 * @param start
	 *            the (1-based) start position of the query
	 * @param end
	 *            the (1-based) end position of the query
	 */
	public RecordInterval(String chr, int start, int end) {
	}

	/**
	 * Adds a record to the interval.
	 *
	 * @param record
	 *            the record
	 */
	public void addRecord(SAMRecord record){
		records.add(record);
	}

	/**
	 * Gets the number of records added.
	 *
	 * @return the number of records
	 */
	public int getCounts(){
		return records.size();
	}

	/**
	 * Gets the records added, in the order they were added.
	 *
	 * @return the records
	 */
	public List<SAMRecord> getRecord(){
		return records;
	}
}
