/*
 * Wraps a Vector so that insertion and replacement take the object before the index. Every method
 * passes straight through to the Vector, except first() and last(), which return null on an empty
 * list instead of throwing.
 */
package app.config;

import java.util.Vector;

/**
 * A growable list of objects with index-first argument order: insertAt(object, index).
 */
public class ObjectList {

    private final Vector items;

    public ObjectList() {
        items = new Vector();
    }

    public ObjectList(int capacity) {
        // A capacity below 1 is raised to 1, so a zero or negative count never reaches Vector,
        // which throws on a negative one.
        items = new Vector(Math.max(capacity, 1));
    }

    public final void add(Object object) {
        items.addElement(object);
    }

    public final void insertAt(Object object, int index) {
        // index may equal size() to append at the end; anything above size() throws
        // ArrayIndexOutOfBoundsException.
        items.insertElementAt(object, index);
    }

    public final void set(Object object, int index) {
        items.setElementAt(object, index);
    }

    public final void copyInto(Object[] array) {
        items.copyInto(array);
    }

    public final Object get(int index) {
        return items.elementAt(index);
    }

    public final Object first() {
        return items.isEmpty() ? null : items.firstElement();
    }

    public final Object last() {
        return items.isEmpty() ? null : items.lastElement();
    }

    public final int size() {
        return items.size();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final int indexOf(Object object) {
        return items.indexOf(object);
    }

    public final boolean contains(Object object) {
        return items.contains(object);
    }

    public final boolean remove(Object object) {
        // Removes only the first element equal by equals(), and returns false when there is none.
        return items.removeElement(object);
    }

    public final void removeAt(int index) {
        items.removeElementAt(index);
    }

    public final void clear() {
        items.removeAllElements();
    }
}
