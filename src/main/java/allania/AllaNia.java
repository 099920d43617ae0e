/*
 * Rewrites alignments of a SAM or BAM file into a new file of the same format, replacing all of
 * each record's tags with a single XM string. That string marks, for each reference base, the
 * cytosine context and whether the read kept or converted that cytosine. The constructor only
 * stores paths. convert loads the reference through GenomeManipulator, streams records from
 * DataManipulator, compares each read with its reference span, writes the record, and then closes
 * both the reader and the writer. The ZT tag picks the strand: C reads are scored on reference C
 * using the following base, and G reads on reference G using the preceding base.
 */
package allania;

import datacontrol.DataManipulator;

import genome.Genome;
import genome.GenomeManipulator;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMFileWriter;
import htsjdk.samtools.SAMFileWriterFactory;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SAMRecordIterator;

import java.io.File;

/**
 * A class for BAM conversion to XM tag
 * 
 */
public class AllaNia {

	private DataManipulator dm;
	private GenomeManipulator gm;

	/**
	 * Instantiates a new BAM conversion.
	 *
	 * @param genomePath
	 *            the genome path
	 * @param bamPath
	 *            the bam path
	 * @param outPath
	 *            the output file path
	 */
	public AllaNia(String genomePath, String bamPath, String outPath) {
		// Neither call opens a file; all loading happens in convert.
		this.dm = new DataManipulator(bamPath, outPath);
		this.gm = new GenomeManipulator(genomePath);
	}

	/**
	 * The method for conversion.
	 */
	public void convert() {
		// Without a loaded reference or input nothing is written and no output file is created.
		Genome genome = gm.loadGenome();
		// A failed load has already printed its reason to standard output.
		if(genome == null){
			return;
		}
		//Fetch all data
		SAMRecordIterator iterator = dm.loadWholeData();
		if(iterator == null){
			return;
		}
		//Create writer to output file
		SAMFileWriterFactory factory = new SAMFileWriterFactory();
		// The writer is asked to build an index alongside the output file.
		factory.setCreateIndex(true);
		File output = new File(dm.getOutputFilePath());
		SAMFileWriter writer;
		// The header getters read from the reader that loadWholeData just opened, so they must
		// follow that call.
		if(dm.getFilePath().endsWith(".sam")){
			SAMFileHeader header = dm.getSAMHeader();
			// The true flag declares the records already in the header's sort order, which holds
			// because they are written in input order.
			writer = factory.makeSAMWriter(header, true, output);
		}
		else{
			SAMFileHeader header = dm.getBAMHeader();
			writer = factory.makeBAMWriter(header, true, output);
		}
		//Conversion, update tag and add SAM records to output
		while(iterator.hasNext()){
			SAMRecord record = iterator.next();
			byte[] reads = record.getReadBases();
			// Subtracting one shifts the 1-based SAM alignment start to the 0-based start that
			// getSequence takes.
			byte[] refs = genome.getSequence(record.getReferenceName(), record.getAlignmentStart()-1, record.getAlignmentEnd());
			String xmz = new String();
			// Records whose read length differs from the reference span length are not written at
			// all.
			if(refs != null && reads.length == refs.length){
				// A record without a ZT tag of C or G is written with an empty XM tag.
				if("C".equals(record.getAttribute("ZT"))){
					for(int idx = 0; idx < refs.length; idx++){
							// Reference bases other than A, C, G and T add no character, so the XM
							// string can be shorter than the read.
							switch((char) refs[idx]){
								case 'A':
								case 'a':
								case 'T':
								case 't':
								case 'G':
								case 'g': {
									xmz += ".";
									break;
								}
								case 'C':
								case 'c':{
									// At a reference C, a read C gives an uppercase letter, a T
									// gives lowercase, and any other base gives x. The letter is Z
									// or z when the next reference base is G, and H or h
									// otherwise.
									if(reads[idx] == 'C' || reads[idx] == 'c'){
										// The base after the last one lies outside refs, so it is
										// fetched from the genome directly.
										if(idx == refs.length-1){
											if(genome.getReference(record.getReferenceName(), record.getAlignmentStart()+idx) == 'G' || genome.getReference(record.getReferenceName(), record.getAlignmentStart()+idx) == 'g') {
												xmz += "Z";
											}
											else {
												xmz += "H";
											}
										}
										else{
											if (refs[idx+1] == 'G' || refs[idx+1] == 'g'){
												xmz += "Z";
											}
											else if(refs[idx+1] == 'G' && refs[idx+1] == 'g'){
												continue;
											}
											else{
												xmz += "H";
											}
										}
									}
									else if(reads[idx] == 'T' || reads[idx] == 't'){
										if(idx == refs.length-1){
											if(genome.getReference(record.getReferenceName(),record.getAlignmentStart()+idx) == 'G' || genome.getReference(record.getReferenceName(),record.getAlignmentStart()+idx) == 'g') {
												xmz += "z";
											}
											else {
												xmz += "h";
											}
										}
										else{
											if(refs[idx+1] == 'G' || refs[idx+1] == 'g'){
												xmz += "z";
											}
											else if(refs[idx+1] == 'G' && refs[idx+1] == 'g'){
												continue;
											}
											else{
												xmz += "h";
											}
										}
									}
									else{
										xmz += "x";
									}
									break;
								}
							}

					}
				}
				else if("G".equals(record.getAttribute("ZT"))){
					for(int idx = 0; idx < refs.length; idx++){
							switch((char) refs[idx]){
							
								case 'A':
								case 'a':
								case 'T':
								case 't':
								case 'C':
								case 'c': {
									xmz += ".";
									break;
								}
								case 'G':
								case 'g':{
									// This mirrors the C strand: a read G or A at a reference G,
									// with the context taken from the preceding reference base.
									if(reads[idx] == 'G' || reads[idx] == 'g'){
										// At the first base, the preceding reference base lies
										// before refs and is read from the genome at alignment
										// start minus 2.
										if(idx == 0){
											if(genome.getReference(record.getReferenceName(), record.getAlignmentStart()-2) == 'C' || genome.getReference(record.getReferenceName(), record.getAlignmentStart()-2) == 'c') {
												xmz += "Z";
											}
											else {
												xmz += "H";
											}
										}
										else{
											if (refs[idx-1] == 'C' || refs[idx-1] == 'c'){
												xmz += "Z";
											}
											else if(refs[idx-1] == 'C' && refs[idx-1] == 'c'){
												continue;
											}
											else{
												xmz += "H";
											}
										}
									}
									else if(reads[idx] == 'A' || reads[idx] == 'a'){
										if(idx == 0){
											if(genome.getReference(record.getReferenceName(), record.getAlignmentStart()-2) == 'C' || genome.getReference(record.getReferenceName(), record.getAlignmentStart()-2) == 'c') {
												xmz += "z";
											}
											else {
												xmz += "h";
											}
										}
										else{
											if(refs[idx-1] == 'C' || refs[idx-1] == 'c'){
												xmz += "z";
											}
											else if(refs[idx-1] == 'C' && refs[idx-1] == 'c'){
												continue;
											}
											else{
												xmz += "h";
											}
										}
									}
									else{
										xmz += "x";
									}
									break;
								}
							}				
					}
				}
				// Every existing tag, including ZT, is dropped, so XM is the only tag written.
				record.clearAttributes();
				record.setAttribute("XM", xmz);
				writer.addAlignment(record);
			}
		}
		//Close input reader and output writer
		dm.close();
		writer.close();
	}
}
