/*
 * Holds one shape library as a list of GBShape objects and moves it between memory and a file
 * under GBFrame.getGLibPath(). loadShape fills the list from the file, or with a single picture
 * shape when usrName is "image". Callers then edit the list through add, remove and clear, and
 * save writes it back in list order. The list is shared by reference with whoever calls getData or
 * setData.
 */
package awt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 图元目录树叶节点的数据模型。
 */
public class GLibLeafModel {
   private String libName;
   private String usrName;
   private boolean editable;
   private Vector shapeList;
   
   //CIP参数
   private static String cipHost = "cipserver";
   private static int File_PORT = 6454;
   private static int MAGICNUMBER = 270544960;
   	
   public GLibLeafModel(String lname, String uname,boolean flag) {
      libName = lname;
      usrName = uname;
      editable = flag;
      shapeList = new Vector();      
   }
    
   /**
    * Empties the previous vector in place before replacing it, so any other holder of that vector
    * sees it cleared; passing the current list back in leaves it empty.
    */
   public void setData(Vector data) {
      if (shapeList != null) {
         shapeList.clear();
         shapeList = null;
      }
      shapeList = data;
   }

   public Vector getData() {
      return shapeList;
   }
    
   public void add(GBShape gbShape) {
      shapeList.add(gbShape);
   }
    
   public void remove(GBShape gbShape) {
      shapeList.remove(gbShape);
   }
	
   public void clear() {
      shapeList.clear();
   }
    
   public int size() {
      return shapeList.size();
   }
   
   public boolean isEditable() {
       return editable;
   }

   /**
    * Strips the last extension, so "pumps.lib" gives "pumps". Returns null when there is no dot,
    * when the dot is first (".lib") or when it is last ("pumps.").
    */
   public String toString() {
	   String name = null;
	   int i = libName.lastIndexOf('.');
	   if ( i>0 && i<(libName.length()-1) ) {
		   name = libName.substring(0,i);
	   }
	   return name;
   }
   
   public void loadShape() {
      DataInputStream in = null;
      GBShape gbShape;
      
      // read all shapes from the library file until end of file
      String libpath = GBFrame.getGLibPath() + libName;
      if ("image".equals(usrName)) { // a picture of the image folder is one shape holding it
         shapeList.clear();
         Vector v = new Vector();
         // The picture spans a fixed 2000 by 2000 box at origin 0,0 and takes the library file
         // name as its own name.
         v.add(new DCSImage(DCSDiagram.VERSION, libName, (short)0, (short)0, (short)2000, (short)2000));
         add(new GBShape(libName, v));
         return;
      }
      try {
         in = new DataInputStream(new FileInputStream(libpath));
         // The list is cleared only after the file opens, so the old shapes are kept if opening
         // fails.
         shapeList.clear();
         while (true) {
	    try {
	       int magicNumber = in.readInt();
               // Ints other than GBShape.SHAPEMASK are skipped and the next int is read; a shape
               // whose read returns nonzero is dropped.
               if (magicNumber == GBShape.SHAPEMASK) {
		  gbShape = new GBShape();
		  int rev = gbShape.read(in);
		  if ( rev == 0 ) {
		     add(gbShape);
		  }
               }		
	    }
	    catch ( EOFException eof ) {
	       // End of file is the only normal way out of this loop.
	       break;
   	    }
	 }
	 in.close();
      }
      catch (IOException e) {
	 e.printStackTrace();
	 if (in != null) {
	    try { in.close(); } catch (IOException ce) { }
	 }
      }
   }

   /**
    * Overwrites the library file with every shape in order. Returns 0 on success, -1 for a
    * picture leaf or on any IOException.
    */
   public int save() {
      DataOutputStream out = null;
      GBShape gbShape;

      String libpath = GBFrame.getGLibPath() + libName;
      if ("image".equals(usrName)) // pictures are no shape library
         return -1;
      try {
         out = new DataOutputStream(new FileOutputStream(libpath));
         for (int i=0; i<size(); i++) {
            gbShape = (GBShape)shapeList.elementAt(i);
            gbShape.write(out);
	 }
         out.close();
	 return 0;
      }
      catch (IOException e) {
	 if (out != null) {
	    try { out.close(); } catch (IOException ce) { }
	 }
	 return -1;
      }
   }

}
