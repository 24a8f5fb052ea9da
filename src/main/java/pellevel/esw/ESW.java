/*
 * Declares an empty public class with no members.
 */
package pellevel.esw;

public class ESW {
	
}
