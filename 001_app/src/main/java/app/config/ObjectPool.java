package app.config;

import java.util.Vector;

/** Reuses objects of one class, made with its public no-argument constructor. */
final class ObjectPool {

    private final Class type;
    private final Vector free = new Vector();

    /** Makes initialCount objects in advance. */
    ObjectPool(Class type, byte initialCount) {
        this.type = type;
        for (int i = 0; i < initialCount; i++) {
            free.addElement(obtain());
        }
    }

    synchronized Object obtain() {
        if (!free.isEmpty()) {
            Object o = free.lastElement();
            free.removeElementAt(free.size() - 1);
            return o;
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    synchronized void release(Object o) {
        free.addElement(o);
    }
}
