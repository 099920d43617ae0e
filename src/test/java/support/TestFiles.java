package support;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMFileWriter;
import htsjdk.samtools.SAMFileWriterFactory;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SAMSequenceRecord;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes the small inputs the tests run on: a FASTA file with its .fai index, and SAM or BAM files.
 */
public class TestFiles {

	/**
	 * Writes a FASTA file, each sequence on one line, and its .fai index beside it.
	 *
	 * @param fasta
	 *            the FASTA file to write
	 * @param contigs
	 *            the names and bases of the sequences, in turn
	 * @return the FASTA file
	 * @throws IOException
	 *             if a file cannot be written
	 */
	public static File fasta(File fasta, String... contigs) throws IOException {
		StringBuilder text = new StringBuilder();
		StringBuilder index = new StringBuilder();
		for(int i = 0; i < contigs.length; i += 2){
			text.append(">").append(contigs[i]).append("\n");
			int length = contigs[i + 1].length();
			index.append(contigs[i]).append("\t").append(length).append("\t").append(text.length()).append("\t").append(length).append("\t").append(length + 1).append("\n");
			text.append(contigs[i + 1]).append("\n");
		}
		Files.write(fasta.toPath(), text.toString().getBytes());
		Files.write(new File(fasta.getPath() + ".fai").toPath(), index.toString().getBytes());
		return fasta;
	}

	/**
	 * Makes a coordinate-sorted header with one reference sequence.
	 *
	 * @param chr
	 *            the sequence name
	 * @param length
	 *            the sequence length
	 * @return the header
	 */
	public static SAMFileHeader header(String chr, int length){
		SAMFileHeader header = new SAMFileHeader();
		header.setSortOrder(SAMFileHeader.SortOrder.coordinate);
		header.addSequence(new SAMSequenceRecord(chr, length));
		return header;
	}

	/**
	 * Makes an aligned record on the header's first sequence.
	 *
	 * @param header
	 *            the header
	 * @param name
	 *            the read name
	 * @param start
	 *            the (1-based) alignment start
	 * @param cigar
	 *            the CIGAR string
	 * @param bases
	 *            the read bases
	 * @param tags
	 *            the names and string values of the tags, in turn
	 * @return the record
	 */
	public static SAMRecord record(SAMFileHeader header, String name, int start, String cigar, String bases, String... tags){
		SAMRecord record = new SAMRecord(header);
		record.setReadName(name);
		record.setReferenceIndex(0);
		record.setAlignmentStart(start);
		record.setCigarString(cigar);
		record.setReadString(bases);
		record.setBaseQualityString(SAMRecord.NULL_QUALS_STRING);
		for(int i = 0; i < tags.length; i += 2){
			record.setAttribute(tags[i], tags[i + 1]);
		}
		return record;
	}

	/**
	 * Writes records, in the given order, to a SAM or BAM file by its extension; a BAM gets its .bai index.
	 *
	 * @param file
	 *            the file to write
	 * @param header
	 *            the header
	 * @param records
	 *            the records, sorted by coordinate
	 * @return the file
	 */
	public static File reads(File file, SAMFileHeader header, SAMRecord... records){
		SAMFileWriter writer = new SAMFileWriterFactory().setCreateIndex(true).makeSAMOrBAMWriter(header, true, file);
		for(SAMRecord record : records){
			writer.addAlignment(record);
		}
		writer.close();
		return file;
	}
}
