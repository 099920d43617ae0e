package pattern;

import datacontrol.DataManipulator;
import datacontrol.RecordInterval;

import genome.Chromosome;
import genome.Genome;
import genome.GenomeManipulator;

import htsjdk.samtools.SAMRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

/**
 * A class to build methylation patterns
 */
public class PatternIdentification {

	private DataManipulator[] dms;
	private GenomeManipulator gm;
	/**
	 * Number of reference bases scanned per step and queried per pattern window.
	 */
	private final int WINDOW = 1000;
	/**
	 * Minimum number of records a file needs in the window to contribute patterns.
	 */
	private final int COVERAGE = 20;

	/**
	 * Instantiates a new pattern identification.
	 *
	 * @param genomePath the genome path
	 * @param bamPathes the bam pathes
	 * @param outPath the out path
	 */
	public PatternIdentification(String genomePath, String[] bamPathes, String outPath) {
		dms = new DataManipulator[bamPathes.length];
		for(int i = 0; i < bamPathes.length; i++){
			dms[i] = new DataManipulator(bamPathes[i], outPath);
		}
		gm = new GenomeManipulator(genomePath);
	}

	/**
	 * Identify all the methylation patterns for the whole bam files.
	 */
	public void identify(){
		Genome genome = gm.loadGenome();
		if(genome == null){
			return;
		}
		Collection<Chromosome> chrs = genome.getChromosomes();
		for(Chromosome chr : chrs){
			int start = 1;
			// The scan moves on to the next chromosome once start passes this one's end.
			while(start <= chr.getLength()){
				// refs[i] is the base at 1-based position start+i.
				byte[] refs = genome.getSequence(chr.getName(), start-1, start+WINDOW-1);
				Queue<Integer> CpGs = new LinkedList<Integer>();
				if(refs.length > 0){
					// Stops one short so refs[i+1] stays in bounds; a C as the last window base is
					// never paired.
					for(int i = 0; i < refs.length-1; i++){
						if((refs[i] == 'C' || refs[i] == 'c') && (refs[i+1] == 'G' || refs[i+1] == 'g')){
							CpGs.add(start+i);
						}
					}
				}
				if(CpGs.isEmpty()){
					start = start + WINDOW;
				}
				else if(CpGs.size() == 1 || CpGs.size() == 2){
					start = CpGs.poll()+1;
				}
				else{
					// The first CpG becomes the window start and leaves the queue, so pattern
					// columns begin at the second CpG.
					start = CpGs.poll();
					List<Map<String,  Integer>> patternList = makePattern(CpGs, chr.getName(), start, start+WINDOW);
					//patternList = [{patter1: count1,pattern2:count2...},{}...]
					System.out.println(patternList.isEmpty());
					// Identification stops after the first window with three or more CpGs.
					return;
				}
			}
		}
	}

	/**
	 * Make methylation patterns for a alignment.
	 *
	 * @param CpGs the genomic positions of CpG
	 * @param chr the chromosome
	 * @param start the start position
	 * @param end the end position
	 * @return the list of patterns, including the pattern and number of reads map to the pattern
	 */
	private List<Map<String, Integer>> makePattern(Queue<Integer> CpGs, String chr, int start, int end) {
		List<Map<String, Integer>> patternList = new ArrayList<Map<String, Integer>>(dms.length);
		// Column index follows queue order; draining here leaves the caller's queue empty.
		Map<Integer, Integer> cpgPositions = new HashMap<Integer, Integer>();
		int size = CpGs.size();
		for(int idx = 0; idx < size; idx++){
			cpgPositions.put(CpGs.poll(), idx);
		}
		for(DataManipulator dm : dms){
			RecordInterval anInterval = dm.loadData(chr, start, end);
			Map<String, Integer> patterns = new TreeMap<String, Integer>();
			// Skipped files add no map, so list positions need not match file order.
			if(anInterval == null || anInterval.getCounts() < COVERAGE){
				continue;
			}
			for(SAMRecord record : anInterval.getRecord()){
				if("C".equals(record.getAttribute("ZT"))){

					// Columns stay 'x' where the record reports no state for that CpG.
					char[] pattern = new char[size];
					for(int k = 0; k < pattern.length; k ++){
						pattern[k] = 'x';
					}
					int patternCount = 0;
					if(record.getAttribute("YM") != null){						
						String[] methylatedReads = ((String) record.getAttribute("YM")).split(",");
						for(String meRead : methylatedReads){
							// YM and YU hold comma-separated 1-based read offsets, e.g. start 1000
							// with offset 5 gives 1004.
							int pos = record.getAlignmentStart() + Integer.parseInt(meRead)  - 1;
							if(pos < start || pos > end){
								continue;
							}
							if(cpgPositions.containsKey(pos)){
								pattern[cpgPositions.get(pos)] = '1';
								patternCount++;
							}
						}
					}
					// YU is applied after YM, so a CpG listed in both ends as '0'.
					if(record.getAttribute("YU") != null){	
						String[] unMethylatedReads = ((String) record.getAttribute("YU")).split(",");
						for(String unRead : unMethylatedReads){
							int pos = record.getAlignmentStart() + Integer.parseInt(unRead)- 1;
							if(pos < start || pos > end){
								continue;
							}
							if(cpgPositions.containsKey(pos)){
								pattern[cpgPositions.get(pos)] = '0';
								patternCount++;
							}
						}
					}
					// Only records with at least three in-window CpG entries are counted.
					if(patternCount >= 3){
						int countIncreaser = 1;
						if(patterns.containsKey(new String(pattern))){
							countIncreaser = patterns.get(new String(pattern)) + 1;
						}
						patterns.put(new String(pattern), countIncreaser);
					}
				}				
			}
			if(!patterns.isEmpty()){
				patternList.add(patterns);
			}
		}

		return patternList;
	}

	/**
	 * Prints the array.
	 *
	 * @param pattern the pattern
	 */
	private void printArray(double[] pattern){
		for(double aPattern : pattern){
			System.out.print(aPattern + ",");
		}
		System.out.println();
	}
	
	/**
	 * Prints the queue.
	 *
	 * @param CpGs the CpG positions
	 */
	private void printQueue(Queue<Integer> CpGs){
		for(int pos : CpGs){
			System.out.print(pos+"\t");
		}
	}
}
