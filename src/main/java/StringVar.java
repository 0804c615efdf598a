/*
 * A named string variable; slot lookup and allocation come from Var.
 */
public class StringVar extends Var {
    String value;

    public StringVar(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static String getValue(String name, StringVar[] vars) {
        return vars[getIndex(name, vars)].value;
    }
}
