/*
 * Keeps one instance behind a private constructor and exposes it as an Object constant, so callers
 * share a single object.
 */
package unnamed;

import java.io.Serializable;

public class SerializableSingleton implements Serializable {
    public final static Object instance = new SerializableSingleton();
    private SerializableSingleton(){}
    // deserialization yields the single shared instance
    public Object readResolve(){
        return instance;
    }


}
