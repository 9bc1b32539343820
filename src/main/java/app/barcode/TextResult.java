package app.barcode;

class TextResult extends x6.q_2 {

    private final String first;
    private final String second;
    private final String third;

    TextResult(String first, String second, String third) {
        super(x6.r_2.TEXT);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String a() {
        // Lists the parts in reverse constructor order with blank lines between them. For example,
        // ("a","b","c") gives "c\n\nb\n\na", and a null part prints as "null".
        return third + "\n\n" + second + "\n\n" + first;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
