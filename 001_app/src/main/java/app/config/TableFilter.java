package app.config;

/**
 * A lobby filter the server offers: its category's title and type, and per option a value (of
 * the type's kind: 1 text, 2 int, 3 long, 4 boolean) and the text the menu shows.
 */
public final class TableFilter {
    public Category category = new Category();

    public static final class Category {
        public String title;
        public int type;
        public Option[] options = new Option[0];
        public String[] values = new String[0];
    }

    public static final class Option {
        public String typeOneValue;
        public Integer typeTwoValue;
        public Long typeThreeValue;
        public Boolean typeFourValue;
    }
}
