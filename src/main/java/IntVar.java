/*
 * A named integer variable; slot lookup and allocation come from Var.
 */
public class IntVar extends Var {
    int value;

    public IntVar(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static int getValue(String name, IntVar[] vars) {
        return vars[getIndex(name, vars)].value;
    }
}
