package genome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import support.TestFiles;

/**
 * Tests loading a reference genome and reading its bases.
 */
public class GenomeManipulatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Bases keep their case and are clipped to the chromosome; an unknown chromosome gives null.
	 *
	 * @throws Exception
	 *             if the reference cannot be written
	 */
	@Test
	public void readsBasesWithinTheChromosome() throws Exception {
		File fasta = TestFiles.fasta(folder.newFile("ref.fa"), "chrB", "acGTAC", "chrA", "GG");
		Genome genome = new GenomeManipulator(fasta.getPath()).loadGenome();
		List<String> names = new ArrayList<String>();
		for(Chromosome chromosome : genome.getChromosomes()){
			names.add(chromosome.getName() + ":" + chromosome.getLength());
		}
		assertEquals("[chrB:6, chrA:2]", names.toString());
		assertEquals("cGTA", new String(genome.getSequence("chrB", 1, 5)));
		assertEquals("AC", new String(genome.getSequence("chrB", 4, 9)));
		assertEquals(0, genome.getSequence("chrB", 6, 9).length);
		assertNull(genome.getSequence("*", -1, 0));
		assertEquals('a', genome.getReference("chrB", 0));
		assertEquals(0, genome.getReference("chrB", 6));
		assertEquals(0, genome.getReference("chrB", -1));
	}

	/**
	 * The index path loads the genome as the FASTA path does; a FASTA file without its index gives
	 * no genome.
	 *
	 * @throws Exception
	 *             if the reference cannot be written
	 */
	@Test
	public void givesNoGenomeWithoutAnIndexedFasta() throws Exception {
		File fasta = TestFiles.fasta(folder.newFile("ref.fa"), "chrA", "GG");
		assertNotNull(new GenomeManipulator(fasta.getPath() + ".fai").loadGenome());
		new File(fasta.getPath() + ".fai").delete();
		assertNull(new GenomeManipulator(fasta.getPath()).loadGenome());
	}
}
