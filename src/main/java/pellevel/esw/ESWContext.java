/*
 * Builds the startup state the GUI reads through static accessors. loading finds the home path,
 * applies an optional "cfgfile" override and connects through OPNetwork. It then parses the XML
 * config into a four-level tree: EList, then EGroup per UNIT, ESubSystem per subSystem, and
 * MainEquipment per equipment, each with its Point name and limits. LoadState is set before each
 * stage, so after a false return it names the stage that failed, which displayErrorMsgGUI reports.
 * getEList returns null until loadMainConfig has finished.
 */
package pellevel.esw;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import pellevel.esw.model.EGroup;
import pellevel.esw.model.EList;
import pellevel.esw.model.ESubSystem;
import pellevel.esw.model.MainEquipment;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.OSUtil;
import pellevel.srd.common.gui.SplashFrame;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ESWContext {
	/**
	 * -1 means loading has not started; the error dialog has no message for that value.
	 */
	static int LoadState = -1;
	//状态标识
	static final int LoadState_CONNECT_OP_DB = 0;
	static final int LoadState_LOAD_MAIN_CONFIG = 1;
	private static String homePath;
	/**
	 * Appended to the home path with no separator added, e.g. home "/opt/esw" gives
	 * "/opt/esw/config/esw.xml".
	 */
	private static String mainConfigFile = "/config/esw.xml";
	public static String mainPage;
	public static String MAIN_JFRAME_TITLE;
	
	private static EList eList;
	
	public boolean loading(Map argMap, SplashFrame splashFrame) {

		homePath = OSUtil.getHomePath(argMap);

		// The field is static, so a "cfgfile" override also stays in place for any later call of
		// loading.
		String path = (String) argMap.get("cfgfile");
		if (path != null) 
			mainConfigFile = path;
		
		splashFrame.updateProgressLabel("正在连接 Openplant ...");
		LoadState = LoadState_CONNECT_OP_DB;

		OPNetwork opNetwork = OPNetwork.getNetworkByURL(homePath);
		// A null network is treated as a failed connection; LoadState is still
		// LoadState_CONNECT_OP_DB for the error dialog.
		if(opNetwork == null) return false;

		try {
			splashFrame.updateProgressLabel("正在读取 设备列表 ...");
			LoadState = LoadState_LOAD_MAIN_CONFIG;
			// Only parser-setup, SAX and IO exceptions turn into a false return; runtime
			// exceptions from a malformed config, such as a missing tag, leave loading uncaught.
			loadMainConfig(homePath+mainConfigFile);
		
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public void loadMainConfig(String filePath) throws ParserConfigurationException, SAXException, IOException{
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder=null;
		Document mfDocument=null;
		factory = DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder = factory.newDocumentBuilder();
		mfDocument = builder.parse(filePath );
		// normalize merges adjacent text nodes, so each getFirstChild().getNodeValue() below reads
		// the element's whole text.
		mfDocument.normalize();
			
		// Each call replaces the previous tree with a new one.
		eList = new EList("设备列表");
		System.out.println("Create EquipmentList Model ... ...");
		// getElementsByTagName matches descendants at any depth in document order, not just direct
		// children, so a tag nested deeper is also picked up.
		NodeList unitNodes = mfDocument.getElementsByTagName("UNIT");
		int unitNodesSize = unitNodes.getLength();
		System.out.println("EquipmentGroup Size = " + unitNodesSize);

		for (int i = 0; i < unitNodesSize; i++) {
			Element unitElement = (Element) unitNodes.item(i);
			// Reads the text of the first UNITNAME descendant; a missing or empty UNITNAME makes
			// item(0) or getFirstChild() null and throws NullPointerException.
			String unitName = unitElement.getElementsByTagName("UNITNAME").item(0).getFirstChild().getNodeValue();
			EGroup eGroup = new EGroup(unitName);
			System.out.println("EquipmentGroup = "+unitName);
			
			NodeList subSystemNodeList= unitElement.getElementsByTagName("subSystem");
			int subSystemNodesSize = subSystemNodeList.getLength();
			System.out.println("subSystem Size = " + subSystemNodesSize);
			for (int m = 0; m < subSystemNodesSize; m++){
				Element subSystemElement = (Element) subSystemNodeList.item(m);
				String subSystemName = subSystemElement.getElementsByTagName("subSystemNAME").item(0).getFirstChild().getNodeValue();
				ESubSystem eSubSystem = new ESubSystem(subSystemName);
				System.out.println("ESubSystem = "+subSystemName);
				
				NodeList eNodeList = subSystemElement.getElementsByTagName("equipment");
				int eNodeListSize = eNodeList.getLength();
				for (int j = 0; j < eNodeListSize; j++){
					Element eElement = (Element) eNodeList.item(j);
					String eName = eElement.getElementsByTagName("NAME").item(0).getFirstChild().getNodeValue();
					MainEquipment mainE = new MainEquipment(eName);
					
					//加载设点的点的配置信息
					NodeList mainEPointlist =  eElement.getElementsByTagName("Point");
					int mainEPointSize = mainEPointlist.getLength();
					for (int k = 0; k < mainEPointSize; k++) {
						Element epElement = (Element) mainEPointlist.item(k);
						// The limits must be numeric text; Double.parseDouble throws
						// NumberFormatException otherwise, and loading does not catch it.
						String pointName = epElement.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
						String pointLimitHigh = epElement.getElementsByTagName("limit-high").item(0).getFirstChild().getNodeValue();
						String pointLimitLow = epElement.getElementsByTagName("limit-low").item(0).getFirstChild().getNodeValue();
						// addPoint takes the high limit before the low limit.
						mainE.addPoint(pointName, Double.parseDouble(pointLimitHigh), Double.parseDouble(pointLimitLow));
					}
					eSubSystem.addSubEquipment(mainE);
				}
				eGroup.addSubEquipment(eSubSystem);
			}
			eList.addSubEquipment(eGroup);
		}
		System.out.println("Create EquipmentList Model successful !");
	}

	public static EList getEList() {
		return eList;
	}

	public static String getHomePath() {
		return homePath;
	}

	/**
	 * The message shown depends on LoadState at the moment of the call.
	 */
	public static void displayErrorMsgGUI() {
		new GViewerContext_ErrorJFrame();
	}
}
