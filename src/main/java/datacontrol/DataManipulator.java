package datacontrol;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMFileReader;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SAMRecordIterator;

import java.io.File;

/**
 * A class for data loading.
 * Load (or re-load) data fetches records into memory within a particular range. 
 */
public class DataManipulator {
	/**
	 * Only the reader matching the input extension is set, and each load replaces it; loadData closes
	 * it once the records are read.
	 */
	private BAMFileReader bamFileReader;
	private SAMFileReader samFileReader;
	private String filePath;
	private String outPath;

	/**
	 * Instantiates a new data manipulator.
	 *
	 * @param filePath
	 *            the file path
	 * @param outPath
	 *            the output file path
	 */
	public DataManipulator(String filePath, String outPath) {
		this.filePath = filePath;
		this.outPath = outPath;
	}


	/**
	 * Load data into memory from a file.
	 *
	 * @param chr
	 *            the chromosome of interest
	 * @param start
	 *            the start position
	 * @param end
	 *            the end position
	 * @return the record interval
	 */
	public RecordInterval loadData(String chr, int start, int end){
		if(checkFile() != null){
			//Load data
			SAMRecordIterator iterator;
			if(checkFile().getAbsolutePath().endsWith(".sam")){
				samFileReader = new SAMFileReader(checkFile());
				// A SAM text file cannot be queried, so all its records are read and filtered below.
				iterator = samFileReader.iterator();
			}
			else{
				bamFileReader = new BAMFileReader(checkFile());
				// With contained=false the query returns every record overlapping start..end, not
				// only those lying fully inside.
				iterator = bamFileReader.query(chr, start, end, false);
			}
			// All overlapping records are held in memory at once; as in the BAM query, an unmapped
			// record placed at its mate's position covers that position alone.
			RecordInterval interval = new RecordInterval(chr, start, end);
			while(iterator.hasNext()){
				SAMRecord record = iterator.next();
				if(chr.equals(record.getReferenceName()) && record.getAlignmentStart() <= end && Math.max(record.getAlignmentStart(), record.getAlignmentEnd()) >= start){
					interval.addRecord(record);
				}
			}
			close();
			return interval;
		}
		// Reached when the path is empty, missing, or does not end in .bam or .sam.
		System.out.println("Load data failed");
		return null;
	}

	/**
	 * Load whole data.
	 *
	 * @return the SAMRecordIterator
	 */
	public SAMRecordIterator loadWholeData(){
		if(checkFile() != null){
			//Load data
			SAMRecordIterator iterator;
			if(checkFile().getAbsolutePath().endsWith(".sam")){
				samFileReader = new SAMFileReader(checkFile());
				iterator = samFileReader.iterator();
			}
			else{
				bamFileReader = new BAMFileReader(checkFile());
				iterator = bamFileReader.iterate();
			}
			return iterator;
		}
		// Null, with the same message, under the same conditions as loadData.
		System.out.println("Load data failed");
		return null;
	}

	/**
	 * Close the reader that the last load opened.
	 */
	public void close(){
		if(samFileReader != null){
			samFileReader.close();
		}
		if(bamFileReader != null){
			bamFileReader.close();
		}
	}

	/**
	 * Check and get a input file.
	 *
	 * @return the input file
	 */
	private File checkFile(){
		if(this.filePath != null && this.filePath.length() > 0){
			File bamOrsamFile = new File(this.filePath);
			// The extension test is case-sensitive and made on the absolute path.
			if(bamOrsamFile.exists() && (bamOrsamFile.getAbsolutePath().endsWith(".bam") || bamOrsamFile.getAbsolutePath().endsWith(".sam"))){
				return bamOrsamFile;
			}
			else{
				return null;
			}
		}
		else{
			return null;
		}
	}

	/**
	 * Get the input file path.
	 *
	 * @return the file path
	 */
	public String getFilePath(){
		return this.filePath;
	}
	
	/**
	 * Get the output file path.
	 *
	 * @return the file path
	 */
	public String getOutputFilePath(){
		return this.outPath;
	}

	/**
	 * Get BAM Header.
	 * 
	 * @return BAM Header
	 */
	public SAMFileHeader getBAMHeader(){
		// Valid only after a load on a .bam input has created bamFileReader.
		return this.bamFileReader.getFileHeader();
	}

	/**
	 * Get SAM Header.
	 * 
	 * @return SAM Header
	 */
	public SAMFileHeader getSAMHeader(){
		return this.samFileReader.getFileHeader();
	}
}
