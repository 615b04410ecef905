/*
 * Checks that KnmiHandler, driven by a namespace-aware SAX reader, collects all twelve two-day
 * forecast values from the sample document. It also checks that reusing the same handler and
 * reader for a second document yields a new data set and leaves the first one unchanged. The
 * values helper flattens a KnmiDataSet into one fixed order, so each whole set is compared with a
 * single assertArrayEquals.
 */
package eu.selsalor.kortebroek;

import static org.junit.Assert.assertArrayEquals;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.SAXParserFactory;

import knmi.FtpStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class KnmiHandlerTest {
	/**
	 * Expected strings in the order values() returns them: day-1 rain min and max,
	 * lowest-temperature min and max, highest-temperature min and max, then the same six for day
	 * 2.
	 */
	private static final String[] SAMPLE_VALUES = {"0", "1", "11", "14", "19", "23", "2", "8", "9", "12", "15", "18"};

	private static String[] values(KnmiDataSet data) {
		return new String[] {data.getneerslaghoeveelheid_min_dag1(), data.getneerslaghoeveelheid_max_dag1(),
				data.getminimumtemperatuur_min_dag1(), data.getminimumtemperatuur_max_dag1(),
				data.getmaximumtemperatuur_min_dag1(), data.getmaximumtemperatuur_max_dag1(),
				data.getneerslaghoeveelheid_min_dag2(), data.getneerslaghoeveelheid_max_dag2(),
				data.getminimumtemperatuur_min_dag2(), data.getminimumtemperatuur_max_dag2(),
				data.getmaximumtemperatuur_min_dag2(), data.getmaximumtemperatuur_max_dag2()};
	}

	@Test
	public void fillsAllTwelveValuesAndStartsFreshForEachDocument() throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		XMLReader xr = spf.newSAXParser().getXMLReader();
		KnmiHandler handler = new KnmiHandler();
		xr.setContentHandler(handler);

		// The sample path is relative, so it resolves against the working directory the tests run
		// from.
		xr.parse(new InputSource(Files.newInputStream(Paths.get(FtpStandIn.SAMPLE))));
		KnmiDataSet first = handler.getParsedData();
		assertArrayEquals(SAMPLE_VALUES, values(first));

		// This document holds a single element and no wrapper element around it.
		xr.parse(new InputSource(new StringReader("<dataroot><neerslaghoeveelheid_max_dag2>5</neerslaghoeveelheid_max_dag2></dataroot>")));
		// Every field except the one in the second document is null, so nothing from the first
		// parse carries over.
		assertArrayEquals(new String[] {null, null, null, null, null, null, null, "5", null, null, null, null}, values(handler.getParsedData()));
		// The first result is unchanged, so getParsedData returned a distinct object for each
		// document.
		assertArrayEquals(SAMPLE_VALUES, values(first));
	}
}
