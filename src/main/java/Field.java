/**
 * Holds one mutable text string, empty until a constructor or setText supplies one.
 */
class Field {

    String txt="";

    Field() { }

    Field(String text) {
        setText(text);
    }

    public String getText() {
        return txt;
    }

    public void setText(String text) {
        txt=text;
    }
}
