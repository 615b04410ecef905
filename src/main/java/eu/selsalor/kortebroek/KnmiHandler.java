/*
 * Collects forecast values from a SAX parse into a KnmiDataSet. startElement raises a per-element
 * flag when one of twelve known element names opens, characters copies text into the matching
 * setter while that flag is up, and endElement lowers it again. startDocument replaces the data
 * set, so getParsedData is meant to be read after the parse returns; before any parse it gives a
 * set whose fields are all null. Values stay as raw strings, and turning them into numbers is left
 * to the caller.
 */
package eu.selsalor.kortebroek;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class KnmiHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================

	private boolean in_outertag = false;
	private boolean in_innertag = false;
	
	private boolean in_mytag = false;
	
	/**
	 * One flag per data set field, with day-1 and day-2 variants tracked separately; each is true
	 * only between that element's start tag and its end tag.
	 */
	private boolean in_mytag_neerslaghoeveelheid_min_dag1 = false;
	private boolean in_mytag_neerslaghoeveelheid_max_dag1 = false;
	private boolean in_mytag_minimumtemperatuur_min_dag1 = false;
	private boolean in_mytag_minimumtemperatuur_max_dag1 = false;
	private boolean in_mytag_maximumtemperatuur_min_dag1 = false;
	private boolean in_mytag_maximumtemperatuur_max_dag1 = false;
	
	private boolean in_mytag_neerslaghoeveelheid_min_dag2 = false;
	private boolean in_mytag_neerslaghoeveelheid_max_dag2 = false;
	private boolean in_mytag_minimumtemperatuur_min_dag2 = false;
	private boolean in_mytag_minimumtemperatuur_max_dag2 = false;
	private boolean in_mytag_maximumtemperatuur_min_dag2 = false;
	private boolean in_mytag_maximumtemperatuur_max_dag2 = false;
	
	/**
	 * Filled in place by characters; a new instance is made at each document start, so a handler
	 * reused for a second parse does not mix in values from the first.
	 */
	private KnmiDataSet myParsedExampleDataSet = new KnmiDataSet();

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public KnmiDataSet getParsedData() {
		// Returns the same instance the handler keeps writing into, so reading it while a parse is
		// still running can show a partly filled set.
		return this.myParsedExampleDataSet;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	@Override
	public void startDocument() throws SAXException {
		this.myParsedExampleDataSet = new KnmiDataSet();
	}

	@Override
	public void endDocument() throws SAXException {
	}
	
	 /** Gets be called on opening tags like:
	  * <tag>
	  * Can provide attribute(s), when xml was like:
	  * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Names are compared on localName, which SAX reports only when the parser is
		// namespace-aware; with a plain parser localName can be empty and no flag would be raised.
		// The comparison is exact and case-sensitive.
		if (localName.equals("dataroot")) {
			this.in_outertag = true;
		}else if (localName.equals("Middellange_x0020_en_x0020_lange_x0020_Termijn")) {
			this.in_innertag = true;
		}else if (localName.equals("neerslaghoeveelheid_min_dag1")) {
			// Each known field element raises only its own flag; any element name not in this
			// chain falls through and changes nothing.
			this.in_mytag_neerslaghoeveelheid_min_dag1 = true;
		}else if (localName.equals("neerslaghoeveelheid_max_dag1")) {
			this.in_mytag_neerslaghoeveelheid_max_dag1 = true;
		}else if (localName.equals("minimumtemperatuur_min_dag1")) {
			this.in_mytag_minimumtemperatuur_min_dag1 = true;
		}else if (localName.equals("minimumtemperatuur_max_dag1")) {
			this.in_mytag_minimumtemperatuur_max_dag1 = true;
		}else if (localName.equals("maximumtemperatuur_min_dag1")) {
			this.in_mytag_maximumtemperatuur_min_dag1 = true;
		}else if (localName.equals("maximumtemperatuur_max_dag1")) {
			this.in_mytag_maximumtemperatuur_max_dag1 = true;
		}else if (localName.equals("neerslaghoeveelheid_min_dag2")) {
			this.in_mytag_neerslaghoeveelheid_min_dag2 = true;
		}else if (localName.equals("neerslaghoeveelheid_max_dag2")) {
			this.in_mytag_neerslaghoeveelheid_max_dag2 = true;
		}else if (localName.equals("minimumtemperatuur_min_dag2")) {
			this.in_mytag_minimumtemperatuur_min_dag2 = true;
		}else if (localName.equals("minimumtemperatuur_max_dag2")) {
			this.in_mytag_minimumtemperatuur_max_dag2 = true;
		}else if (localName.equals("maximumtemperatuur_min_dag2")) {
			this.in_mytag_maximumtemperatuur_min_dag2 = true;
		}else if (localName.equals("maximumtemperatuur_max_dag2")) {
			this.in_mytag_maximumtemperatuur_max_dag2 = true;
		}
	}

	
	 /** Gets be called on closing tags like:
	  * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
	throws SAXException {
		if (localName.equals("outertag")) {
			this.in_outertag = false;
		}else if (localName.equals("innertag")) {
			this.in_innertag = false;
		}else if (localName.equals("neerslaghoeveelheid_min_dag1")) {
			// Lowering the flag at the matching close tag keeps later text, such as whitespace
			// between elements, from being written into that field.
			this.in_mytag_neerslaghoeveelheid_min_dag1 = false;
		}else if (localName.equals("neerslaghoeveelheid_max_dag1")) {
			this.in_mytag_neerslaghoeveelheid_max_dag1 = false;
		}else if (localName.equals("minimumtemperatuur_min_dag1")) {
			this.in_mytag_minimumtemperatuur_min_dag1 = false;
		}else if (localName.equals("minimumtemperatuur_max_dag1")) {
			this.in_mytag_minimumtemperatuur_max_dag1 = false;
		}else if (localName.equals("maximumtemperatuur_min_dag1")) {
			this.in_mytag_maximumtemperatuur_min_dag1 = false;
		}else if (localName.equals("maximumtemperatuur_max_dag1")) {
			this.in_mytag_maximumtemperatuur_max_dag1 = false;
		}else if (localName.equals("neerslaghoeveelheid_min_dag2")) {
			this.in_mytag_neerslaghoeveelheid_min_dag2 = false;
		}else if (localName.equals("neerslaghoeveelheid_max_dag2")) {
			this.in_mytag_neerslaghoeveelheid_max_dag2 = false;
		}else if (localName.equals("minimumtemperatuur_min_dag2")) {
			this.in_mytag_minimumtemperatuur_min_dag2 = false;
		}else if (localName.equals("minimumtemperatuur_max_dag2")) {
			this.in_mytag_minimumtemperatuur_max_dag2 = false;
		}else if (localName.equals("maximumtemperatuur_min_dag2")) {
			this.in_mytag_maximumtemperatuur_min_dag2 = false;
		}else if (localName.equals("maximumtemperatuur_max_dag2")) {
			this.in_mytag_maximumtemperatuur_max_dag2 = false;
		}
	}

	
	 /** Gets be called on the following structure:
	  * <tag>characters</tag> */
	@Override
	public void characters(char[] ch, int start, int length)
	{
		// The chain is checked in a fixed order, so if two flags were up at once only the first
		// match in this list would receive the text. Text arriving while no flag is up is dropped.
		// Only the range from start for length chars belongs to this call, so the String is built
		// from that slice rather than the whole array.
		if(this.in_mytag_neerslaghoeveelheid_min_dag1){
			myParsedExampleDataSet.setneerslaghoeveelheid_min_dag1(new String(ch, start, length));
		}else if(this.in_mytag_neerslaghoeveelheid_max_dag1){
			myParsedExampleDataSet.setneerslaghoeveelheid_max_dag1(new String(ch, start, length));
		}else if(this.in_mytag_minimumtemperatuur_min_dag1){
			myParsedExampleDataSet.setminimumtemperatuur_min_dag1(new String(ch, start, length));
		}else if(this.in_mytag_minimumtemperatuur_max_dag1){
			myParsedExampleDataSet.setminimumtemperatuur_max_dag1(new String(ch, start, length));
		}else if(this.in_mytag_maximumtemperatuur_min_dag1){
			myParsedExampleDataSet.setmaximumtemperatuur_min_dag1(new String(ch, start, length));
		}else if(this.in_mytag_maximumtemperatuur_max_dag1){
			myParsedExampleDataSet.setmaximumtemperatuur_max_dag1(new String(ch, start, length));
		}else if(this.in_mytag_neerslaghoeveelheid_min_dag2){
			myParsedExampleDataSet.setneerslaghoeveelheid_min_dag2(new String(ch, start, length));
		}else if(this.in_mytag_neerslaghoeveelheid_max_dag2){
			myParsedExampleDataSet.setneerslaghoeveelheid_max_dag2(new String(ch, start, length));
		}else if(this.in_mytag_minimumtemperatuur_min_dag2){
			myParsedExampleDataSet.setminimumtemperatuur_min_dag2(new String(ch, start, length));
		}else if(this.in_mytag_minimumtemperatuur_max_dag2){
			myParsedExampleDataSet.setminimumtemperatuur_max_dag2(new String(ch, start, length));
		}else if(this.in_mytag_maximumtemperatuur_min_dag2){
			myParsedExampleDataSet.setmaximumtemperatuur_min_dag2(new String(ch, start, length));
		}else if(this.in_mytag_maximumtemperatuur_max_dag2){
			myParsedExampleDataSet.setmaximumtemperatuur_max_dag2(new String(ch, start, length));
		} 
	}
}
