package valmerex.script;

/**
 * Bindings kept in a HashMap.
 */
public class SimpleBindings extends javax.script.SimpleBindings implements Bindings {
}
