package com.cs.commons.jdbc.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML工具类
 */
public class XMLUtils {
	
	private XMLUtils(){	}
	
	/**
	 * 解析File文件为Document对象
	 * @param file XML文件类型
	 * @return org.w3c.dom.Document
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public static Document parser(final File file) throws ParserConfigurationException, IOException, SAXException{
		
		DocumentBuilder builder = getDocumentBuilder();
		return builder.parse(file);
	}
	
	/**
	 * 解析InputStream文件为Document对象
	 * @param input 流类型
	 * @return org.w3c.dom.Document
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public static Document parser(final InputStream input) throws ParserConfigurationException, IOException, SAXException{
		
		DocumentBuilder builder = getDocumentBuilder();
		return builder.parse(input);
	}
	
	/**
	 * 解析URI文件为Document对象
	 * @param uri 资源定位类
	 * @return org.w3c.dom.Document
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public static Document parser(final URI uri) throws ParserConfigurationException, IOException, SAXException{
		
		DocumentBuilder builder = getDocumentBuilder();
		// The URI is passed as a system id string for the parser to resolve.
		return builder.parse(uri.toString());
	}
	
	/**
	 * 追加节点元素
	 * @param doc 文档对象
	 * @param parent 父级节点
	 * @param name 新增元素名称
	 * @return 新增元素
	 */
	public static Element appendElement(final Document doc, final Element parent, final String name){
		
		Element e = doc.createElement(name);
		parent.appendChild(e);
		return e;
	}
	
	/**
	 * 追加节点元素并设置其内容
	 * @param doc 文档对象
	 * @param parent 父级元素
	 * @param name 新增元素名称
	 * @param text 新增元素内容
	 * @return 新增元素
	 */
	public static Element appendElementAndText(final Document doc, final Element parent, final String name, final String text){
		
		Element e = appendElement(doc, parent, name);
		appendText(doc, e, text);
		return e;
	}
	
	/**
	 * 追加节点元素并在其内容加入CDATA
	 * @param doc 文档对象
	 * @param parent 父级元素
	 * @param name 新增元素名称
	 * @param text 新增元素内容
	 * @return 新增元素
	 */
	public static Element appendElementAndCData(final Document doc, final Element parent, final String name, final String text){
		
		Element e = appendElement(doc, parent, name);
		appendCData(doc, e, text);
		return e;
	}
	
	/**
	 * 追加节点元素并设置其内容（自动去除前后空格）
	 * @param doc 文档对象
	 * @param parent 父级元素
	 * @param name 新增元素名称
	 * @param text 新增元素内容
	 * @return 新增元素
	 */
	public static Element appendElementAndTrimText(final Document doc, final Element parent, final String name, final String text){
		
		// A null text is passed through unchanged, so createTextNode receives null.
		return appendElementAndText(doc, parent, name, StringUtils.isNotEmpty(text) ? text.trim() : text);
	}
	
	/**
	 * 追加节点元素并在其内容加入CDATA（自动去除前后空格）
	 * @param doc 文档对象
	 * @param parent 父级元素
	 * @param name 新增元素名称
	 * @param text 新增元素内容
	 * @return 新增元素
	 */
	public static Element appendElementAndTrimCData(final Document doc, final Element parent, final String name, final String text){
		
		return appendElementAndCData(doc, parent, name, StringUtils.isNotEmpty(text) ? text.trim() : text);
	}
	
	/**
	 * 为节点元素追加内容
	 * @param doc 文档对象
	 * @param parent 父级元素
	 * @param text 新增元素内容
	 */
	public static void appendText(final Document doc, final Element parent, final String text){
		
		parent.appendChild(doc.createTextNode(text));
	}
	
	/**
	 * 为节点元素追加CDATA内容
	 * @param doc 文档对象
	 * @param parent 父级元素
	 * @param text 新增元素内容
	 */
	public static void appendCData(final Document doc, final Element parent, final String text){
		
		parent.appendChild(doc.createCDATASection(text));
	}
	
	/**
	 * 在父节点中查找元素
	 * @param parent 父级节点
	 * @param name 元素名称
	 * @param deepSearch 是否在当前节点的所有范围节点查找， true 为进行全面搜索，false只在搜素一级子节点
	 * @return 查无时返回null
	 */
	public static Element findElement(final Element parent, final String name, final boolean deepSearch){
		
		if(parent == null){
			
			return null;
		}
		
		if(deepSearch){
			
			// getElementsByTagName searches all descendants, excluding parent itself, in document
			// order, so the first match may be nested inside an earlier sibling.
			NodeList nodeList = parent.getElementsByTagName(name);
			
			if (nodeList.getLength() > 0) {
				
				return (Element)nodeList.item(0);
			}
			
		}else{
			
			// Only direct child elements are checked. getNodeName returns the qualified name, so a
			// prefixed element must be asked for with its prefix.
			NodeList nodeList = parent.getChildNodes();
			
			for(int i = 0; i < nodeList.getLength(); i++){
				
				Node n = nodeList.item(i);
				
				if(n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)){
					
					return (Element)n;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 在父节点中查找元素并获取其文本值
	 * @param parent 父级节点
	 * @param name 元素名称
	 * @param deepSearch 是否在当前节点的所有范围节点查找， true 为进行全面搜索，false只在搜素一级子节点
	 * @return 查无时返回null，找到则返回值
	 */
	public static String findValue(final Element parent, final String name, final boolean deepSearch){
		
		return getValue(findElement(parent, name, deepSearch));
	}
	
	/**
	 * 在父节点中查找元素并获取其文本值（自动去除前后空格）
	 * @param parent 父级节点
	 * @param name 元素名称
	 * @param deepSearch 是否在当前节点的所有范围节点查找， true 为进行全面搜索，false只在搜素一级子节点
	 * @return 查无时返回null，找到则返回值
	 */
	public static String findTrimValue(final Element parent, final String name, final boolean deepSearch){
		
		return getTrimValue(findElement(parent, name, deepSearch));
	}
	
	/**
	 * 在父节点中查找元素并获取其文本值（自动去除前后空格）（如果为NULL则不返回NULL，返回“”空字符串）
	 * @param parent 父级节点
	 * @param name 元素名称
	 * @param deepSearch 是否在当前节点的所有范围节点查找， true 为进行全面搜索，false只在搜素一级子节点
	 * @return 查无时返回“”（空字符串），找到则返回值
	 */
	public static String findTrimValueNullIsBlank(final Element parent, final String name, final boolean deepSearch){
		
		return getTrimValueNullIsBlank(findElement(parent, name, deepSearch));
	}
	
	/**
	 * 获取元素的文本值
	 * @param element 元素
	 * @return 元素为null时返回null，否则返回文本内容
	 */
	public static String getValue(final Element element){
		
		if(element == null){
			
			return null;
		}else{
			
			// getTextContent joins the text of all descendants, not just the direct text children.
			return element.getTextContent();
		}
	}
	
	/**
	 * 获取元素的文本值
	 * @param element 元素
	 * @return 元素为null时返回null，否则会返回去除前后空格的文本内容
	 */
	public static String getTrimValue(final Element element){
		
		// Keeps null when the element is missing; "" stays "".
		return StringUtils.trim(getValue(element));
	}
	
	/**
	 * 获取元素的文本值
	 * @param element 元素
	 * @return 找不到元素或内容为空白时会返回“”（空字符串）否则会返回去除前后空格的文本内容
	 */
	public static String getTrimValueNullIsBlank(final Element element){
		
		return StringUtils.trimNullIsBlank(getValue(element));
	}
	
	/**
	 * 在父节点中查找多个第一级子节点元素
	 * @param parent 父级节点
	 * @param name 元素名称
	 * @return List<Element> 元素集合
	 */
	public static List<Element> findChildrenElements(final Element parent, final String name){
		
		return findElements(parent, name, false);
	}
	
	/**
	 * 在父节点中查找多个所有子节点元素
	 * @param parent 父级节点
	 * @param name 元素名称
	 * @return List<Element> 元素集合
	 */
	public static List<Element> findDeepElements(final Element parent, final String name){
		
		return findElements(parent, name, true);
	}
	
	/**
	 * 在父节点中查找多个元素
	 * @param parent 父级节点
	 * @param name 元素名称
	 * @param deepSearch 是否在当前节点的所有范围节点查找， true 为进行全面搜索，false只在搜素一级子节点
	 * @return List<Element> 元素集合
	 */
	private static List<Element> findElements(final Element parent, final String name, final boolean deepSearch){
		
		List<Element> list = new LinkedList<Element>();
		
		if(parent == null){
			
			return list;
		}
		
		if(deepSearch){
			
			NodeList nodeList = parent.getElementsByTagName(name);
			
			for(int i = 0; i < nodeList.getLength(); i++){
				
				list.add((Element)nodeList.item(i));
			}
			
		}else{
			
			NodeList nodeList = parent.getChildNodes();
			
			for(int i = 0; i < nodeList.getLength(); i++){
				
				Node n = nodeList.item(i);
				
				if(n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)){
					
					list.add((Element)n);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 获取Document构造器
	 * @return javax.xml.parsers.DocumentBuilder
	 * @throws ParserConfigurationException
	 */
	private static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException{
		
		// A new factory and builder on every call.
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体与外部DTD，防止XXE
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This feature name is parser-specific. If the parser does not support it, setFeature
		// throws ParserConfigurationException to the caller.
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builderFactory.setXIncludeAware(false);
		// Entity references are kept as reference nodes instead of being replaced by their text.
		builderFactory.setExpandEntityReferences(false);
		return builderFactory.newDocumentBuilder();
	}
}
