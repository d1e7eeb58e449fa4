package unnamed;

/**
 * Named, typed accessor over objects of type T. Subclasses supply get and, when the property is
 * writable, set.
 */
public abstract class Property<T, V>
{

    public Property(Class<V> type, String name)
    {
        mName = name;
        valueType = type;
    }

    /**
     * Reads the value of this property from the given object.
     */
    public abstract V get(T object);

    /**
     * Properties are read-only unless a subclass overrides this method.
     */
    public void set(T object, V value)
    {
        throw new UnsupportedOperationException("Property " + mName + " is read-only");
    }

    private final Class<V> valueType;

    public final String mName;
}
