/*
 * Builds a DOM with the XMLUtils append helpers, writes it to a file, and reads it back by File
 * and by URI. It then checks the find helpers on a small nested tree. In the find methods, true
 * searches all descendants and false searches direct children only.
 */
package com.cs.commons.jdbc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XMLUtils: 解析、追加与查找
 */
public class XMLUtilsTest {

	@TempDir
	File dir;

	private Document parse(String xml) throws Exception {
		return XMLUtils.parser(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void appendedTextAndCDataRoundTripThroughFileAndUri() throws Exception {
		Document doc = parse("<root/>");
		Element root = doc.getDocumentElement();
		Element item = XMLUtils.appendElement(doc, root, "item");
		// The trim variants must store "  pen " as pen and " t " as t, and the CDATA value with <
		// and & must come back unchanged.
		XMLUtils.appendElementAndTrimText(doc, item, "name", "  pen ");
		XMLUtils.appendElementAndCData(doc, item, "note", "a < b & c");
		XMLUtils.appendElementAndTrimCData(doc, root, "tail", " t ");
		File file = new File(dir, "doc.xml");
		OutputStream out = new FileOutputStream(file);
		try {
			// A default Transformer writes the DOM to the file unchanged.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		} finally {
			out.close();
		}
		Element fromFile = XMLUtils.parser(file).getDocumentElement();
		// name and note sit under item, so the deep search is needed; tail is a direct child of
		// root.
		assertEquals("pen", XMLUtils.findValue(fromFile, "name", true));
		assertEquals("a < b & c", XMLUtils.findValue(fromFile, "note", true));
		assertEquals("t", XMLUtils.findValue(XMLUtils.parser(file.toURI()).getDocumentElement(), "tail", false));
	}

	@Test
	public void shallowFindsChildrenOnlyAndMissingGivesNullOrBlank() throws Exception {
		Element root = parse("<r><a> 1 </a><b><a>2</a><c/></b><a>3</a></r>").getDocumentElement();
		// c exists only inside b, so the shallow search misses it, while the deep search finds it
		// with empty text.
		assertNull(XMLUtils.findElement(root, "c", false));
		assertEquals("", XMLUtils.findValue(root, "c", true));
		// The shallow search takes the first direct a and trims its text " 1 " to 1; the children
		// list holds the two direct a elements, the deep list all three.
		assertEquals("1", XMLUtils.findTrimValue(root, "a", false));
		assertEquals(2, XMLUtils.findChildrenElements(root, "a").size());
		assertEquals(3, XMLUtils.findDeepElements(root, "a").size());
		// A missing name gives null from findTrimValue and an empty string from the NullIsBlank
		// variant; a null element gives null.
		assertNull(XMLUtils.findTrimValue(root, "x", true));
		assertEquals("", XMLUtils.findTrimValueNullIsBlank(root, "x", true));
		assertNull(XMLUtils.findElement(null, "a", true));
	}
}
