/*
 * Checks three viewer rules without opening a window: that GraphConfig, loaded afresh under a home
 * with no configuration, leaves its settings null; which point names are taken from scripts and
 * expressions; and how PageManager keeps its back and forward history.
 */
package com.lanvorio.graphcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvorio.ext.GCalcPoint;
import com.lanvorio.graph.GText;
import com.lanvorio.graphcommon.action.PageManager;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewerRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A home without config/common.xml leaves the viewer's settings unset, in a class that still loads. */
	@Test
	public void withoutItsConfigTheSettingsStayUnset() throws Exception {
		// The class path is rebuilt as URLs so a new loader can load GraphConfig again and run its
		// static setup under the changed home.
		List<URL> path = new ArrayList<URL>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			path.add(new File(entry).toURI().toURL());
		String home = System.getProperty("home");
		System.setProperty("home", tmp.getRoot().toURI().toString());
		try {
			// With the platform loader as parent, application classes such as GraphConfig come
			// from this loader rather than from the copy already loaded.
			ClassLoader fresh = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
			assertNull(Class.forName(GraphConfig.class.getName(), true, fresh).getMethod("getUnits").invoke(null));
		} finally {
			// Restores the previous home, clearing the property if there was none.
			if (home == null) System.clearProperty("home"); else System.setProperty("home", home);
		}
	}

	@Test
	public void pointNamesComeFromTheReadingCallsOfAScript() {
		GText text = new GText();
		text.setRefreshScript("if(av(\"w3.a.p1\")>1 && asmask('W3.A.P2', TIMEOUT) || avmask( \"W3.A.P3\" ,BIT2)){setbg(\"#FF0000\");settext(\"x\");}\n"
				+ "else if (bv(\"W3.A.P1\") < tv(\"W3.A.P4\")) {printmessage(\"low\");}");
		// Reading calls are found whatever their quotes, spacing or case, and names come back
		// upper-cased; P1, read twice, appears once in the set.
		assertEquals(new HashSet<String>(Arrays.asList("W3.A.P1", "W3.A.P2", "W3.A.P3", "W3.A.P4")), DCSUtils.getPointNameFromElement(text));

		GCalcPoint calc = new GCalcPoint();
		calc.setExpression("(av('W3.A.P5') + as(\"w3.a.p6\")) / 2");
		assertEquals(new HashSet<String>(Arrays.asList("W3.A.P5", "W3.A.P6")), DCSUtils.getPointNameFromElement(calc));
	}

	@Test
	public void goingBackAndForwardKeepsThePageHistory() {
		PageManager pages = new PageManager();
		pages.addPage("a");
		pages.addPage("b");
		pages.addPage("c");
		assertEquals("b", pages.lastPage());
		// Adding the page that is already current does not change the history: after a, b, c and
		// one step back, re-adding b and then a leaves a, b, c, so forward still reaches b and
		// then c.
		pages.addPage("b");
		assertEquals("a", pages.lastPage());
		pages.addPage("a");
		assertNull(pages.lastPage());
		assertEquals("b", pages.nextPage());
		assertEquals("c", pages.nextPage());
		assertNull(pages.nextPage());
		assertEquals("a", pages.firstPage());
		pages.addPage("a");
		// From a, adding d drops b and c, so forward from d is empty and back reaches a.
		pages.addPage("d");
		assertNull(pages.nextPage());
		assertEquals("a", pages.lastPage());
	}
}
