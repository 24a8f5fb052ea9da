/*
 * Loads a diagram from a data stream, walks its linked objects and rewrites the colors of the
 * shape objects, then writes the diagram to an output file.
 */
package ralnorex;

import awt.DCSColor;
import awt.DCSDiagram;
import awt.DCSObject;
import awt.DCSText;
import awt.ShapeObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

public class Foreach {
	

	
	public static void main(String[] args) {
		
		String filename = "";
		
		DCSDiagram diagram = new DCSDiagram();
		
		try{
			DataInputStream dis = new DataInputStream(new FileInputStream(filename));
			diagram.read(dis);
			
			Vector vector = diagram.getObjectLink();
			foreach(vector);
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(""));
			diagram.write(dos);
			dos.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	
	}
	
	
	private static void foreach(Vector vector)
	{
		Iterator it = vector.iterator();
		// Only ShapeObject entries change: their foreground and background are each set to a new
		// DCSColor built from the same string, while text objects and all other objects are left
		// as they were.
		while(it.hasNext())
		{
			DCSObject obj = (DCSObject)it.next();
			obj.getShowCondition();
			if(obj instanceof ShapeObject)
			{
				ShapeObject shapeObject = (ShapeObject)obj;
				DCSColor color = shapeObject.getFGColor();
				shapeObject.setFGColor(new DCSColor("xxx av>10 red")); 
				DCSColor color2 = shapeObject.getFGColor();
				shapeObject.setBGColor(new DCSColor("xxx av>10 red"));
			}else if(obj instanceof DCSText)
			{
				DCSText dcsText = (DCSText)obj;
				awt.DCSConditionText text = dcsText.getConditionText();
				
					
			}
			
		}
	}
	
	

}
