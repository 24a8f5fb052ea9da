/*
 * Supplies graph element scripts with functions to read point values and change the element's
 * look. Each script function in Functions forwards to ConditionContext together with self. The
 * getters here answer from dynamicDatas, refreshed on each poll, and from staticInfos, filled by
 * putStaticInfos. getDCSNameFromScript scans script text for the reading calls and collects the
 * point names they quote. Empty or unknown names give NaN or false instead of an exception.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.OPStaticInfo;
import com.pellevel.net.common.DynamicData;
import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.script.AbstractScriptContext;
import com.lanvorio.graph.script.DCSMasker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicScriptsContext extends AbstractScriptContext {

	/**
	 * Shared by every instance; filled once by the static block and passed to the base
	 * constructor.
	 */
	private static final List<String> Functions = new ArrayList<String>();

	/**
	 * Each pattern matches a call up to its first ')', then namePattern takes the first quoted
	 * token inside it and the quotes are cut off. For example, av("A01") + 1 matches av("A01"),
	 * which yields A01. Names keep their case here, and the set drops duplicates across all
	 * patterns.
	 */
	public static Set<String> getDCSNameFromScript(String script) {
		Set<String> dcsNames = new HashSet<String>();
		for (int i = 0; i < METHODPATTERNS.length; i++) {
			Matcher m = METHODPATTERNS[i].matcher(script);
			while (m.find()) {
				String content = m.group();
				if (!StringUtils.isEmpty(content)) {
					Matcher matcher = namePattern.matcher(content);
					if (matcher.find()) {
						String name = matcher.group();
						if (!StringUtils.isEmpty(name)) {
							name = name.trim();
							// 去掉双引号
							dcsNames.add(name.substring(1,
									name.length() - 1).trim());
						}
					}
				}
			}
		}
		return dcsNames;
	}

	/**
	 * The name must be followed directly by optional whitespace and '(', so avmask( is not caught
	 * by the av pattern.
	 */
	private static Pattern[] METHODPATTERNS = { // DCS方法
	Pattern.compile("av\\s*\\([^\\)]*\\)"), // 模拟值
			Pattern.compile("as\\s*\\([^\\)]*\\)"), // 状态入值
			Pattern.compile("avmask\\s*\\([^\\)]*\\)"), // 模拟值状态
			Pattern.compile("asmask\\s*\\([^\\)]*\\)"), // 状态入值状态
			Pattern.compile("bv\\s*\\([^\\)]*\\)"),
			Pattern.compile("tv\\s*\\([^\\)]*\\)")
	};

	static {
		// The first six definitions are the reading calls that the patterns scan for; the setters
		// and printmessage are not scanned.
		Functions
				.add("function av(pn){return ConditionContext.getAV(self,pn);}");
		Functions
				.add("function as(pn){return ConditionContext.getAS(self,pn);}");
		Functions
				.add("function avmask(pn,commond){return ConditionContext.avMask(self,pn,commond);}");
		Functions
				.add("function asmask(pn,commond){return ConditionContext.asMask(self,pn,commond);}");
		Functions
				.add("function bv(pn){return ConditionContext.getBV(self,pn);}");
		Functions
				.add("function tv(pn){return ConditionContext.getTV(self,pn);}");
		Functions
				.add("function setbg(color){ConditionContext.setBg(self,color);}");
		Functions
				.add("function setfontColor(color){ConditionContext.setFontColor(self,color);}");
		Functions
				.add("function setline(color){ConditionContext.setLine(self,color);}");
		Functions
				.add("function settext(text){ConditionContext.setText(self,text);}");
		Functions
				.add("function setvisible(isVis){ConditionContext.setVisible(self,isVis);}");
		Functions
				.add("function printmessage(message){ConditionContext.printMessage(self,message);}");
	}

	/**
	 * Lookups upper-case the code, so only entries stored under upper-case keys are found.
	 */
	private Map<String, OPStaticInfo> staticInfos = new HashMap<String, OPStaticInfo>();

	public DynamicScriptsContext() {
		super(Functions);
	}

	public Map<String, OPStaticInfo> getStaticInfos() {
		return staticInfos;
	}

	/**
	 * Merges rather than replaces: a repeated key takes the new value, and entries are dropped
	 * only by clear.
	 */
	public void putStaticInfos(Map<String, OPStaticInfo> staticMap) {
		staticInfos.putAll(staticMap);
	}

	/**
	 * Names are registered upper-cased (DCSUtils), so a script may write them in any case.
	 */
	private DynamicData getPointDynamicData(String code) {
		return (DynamicData) dynamicDatas.get(code.toUpperCase());
	}

	/**
	 * NaN for an empty code or for a point with no polled value.
	 */
	public double getAV(IGElement gElement, String code) {
		if (!StringUtils.isEmpty(code)) {
			DynamicData pd = getPointDynamicData(code);
			if (null != pd) {
				return pd.getAV();
			}
		}
		return Double.NaN;
	}

	/**
	 * The short status is widened to double; NaN marks a missing point.
	 */
	public double getAS(IGElement gElement, String code) {
		if (!StringUtils.isEmpty(code)) {
			DynamicData pd = getPointDynamicData(code);
			if (null != pd) {
				return pd.getAS();
			}
		}
		return Double.NaN;
	}

	/**
	 * Reads the BV field of the point's static info; a non-numeric value gives NaN, and an
	 * exception is logged and also gives NaN.
	 */
	public double getBV(IGElement gElement, String code) {
		if (!StringUtils.isEmpty(code)) {
			OPStaticInfo pi = staticInfos.get(code.toUpperCase());
			if (null != pi) {
				try {
					Object bv = pi.getValue("BV");
					if (bv instanceof Number) {
						return ((Number) bv).doubleValue();
					} else
						return Double.NaN;
				} catch (Exception e) {
					OPLogger.error(e);
					return Double.NaN;
				}
			}
		}
		return Double.NaN;
	}

	/**
	 * Same path as getBV, but for the TV field.
	 */
	public double getTV(IGElement gElement, String code) {
		if (!StringUtils.isEmpty(code)) {
			OPStaticInfo pi = staticInfos.get(code.toUpperCase());
			if (null != pi) {
				try {
					Object tv = pi.getValue("TV");
					if (tv instanceof Number) {
						return ((Number) tv).doubleValue();
					} else
						return Double.NaN;
				} catch (Exception e) {
					OPLogger.error(e);
					return Double.NaN;
				}
			}
		}
		return Double.NaN;
	}

	/**
	 * AV is truncated to int before masking. For example, AV 13.7 becomes 13 (binary 1101); with
	 * mask 0100 and value 0100 the result is 0100, so true.
	 */
	public boolean avMask(IGElement element, String dcsName, String command) {
		if (!StringUtils.isEmpty(dcsName)) {
			DynamicData pd = getPointDynamicData(dcsName);
			if (null != pd) {
				int vs = (int) pd.getAV();
				DCSMasker masker = DCSMasker.getMaskByName(command);
				int maskValue = masker.getValue();
				vs &= masker.getMask();
				return (vs == maskValue);
			}
		}
		return false;
	}

	/**
	 * The short status is sign-extended when and-ed with the int mask, so the high bit 0x8000
	 * still tests correctly.
	 */
	public boolean asMask(IGElement element, String dcsName, String command) {
		if (!StringUtils.isEmpty(dcsName)) {
			DynamicData pd = getPointDynamicData(dcsName);
			if (null != pd) {
				short vs = pd.getAS();
				DCSMasker masker = DCSMasker.getMaskByName(command);
				int maskValue = masker.getValue();
				return ((vs & masker.getMask()) == maskValue);
			}
		}
		return false;
	}

	/**
	 * Empties the base state and the static infos under the same lock.
	 */
	public synchronized void clear() {
		super.clear();
		staticInfos.clear();
	}
}
