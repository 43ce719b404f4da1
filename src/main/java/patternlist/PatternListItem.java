package patternlist;

/**
 * One row of the rhythm pattern list: its position in the list and the pattern's name.
 */
public class PatternListItem {

    private int index;
    private String name;

    public PatternListItem(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
