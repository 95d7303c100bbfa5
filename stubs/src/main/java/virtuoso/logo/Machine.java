// Stand-in for the Logo interpreter the platform uses (outside code): a small interpreter that
// runs typed Logo lines: words, numbers, quoted words, lists, arithmetic, PRINT, and the
// primitives of the groups it has loaded, each with its number of inputs (in parentheses, a
// primitive takes as many inputs as are given). A whole line is read before any of it runs, so
// a line with a mistake changes nothing.
package virtuoso.logo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

public class Machine {
  private final Map<String, PrimitiveGroup.Primitive> primitives = new HashMap<>();
  private final Set<String> loadedGroups = new HashSet<>();
  protected final Console console;

  public Machine(Console console) {
    this.console = console;
    try {
      addGroup(new Basic());
    }
    catch (SetupException e) {
      throw new IllegalStateException(e);
    }
  }

  /** PRINT (PR) writes its input on the console. */
  public static class Basic extends PrimitiveGroup {
    Console console;

    protected void setup(Machine machine, Console console) throws SetupException {
      this.console = console;
      registerPrimitive("PRINT", "pPRINT", 1);
      registerPrimitive("PR", this, "PRINT");
    }

    public LogoObject pPRINT(InterpEnviron env, LogoObject[] inputs) throws LanguageException {
      StringBuilder b = new StringBuilder();
      for (LogoObject o : inputs) {
        String s = o.toString();
        b.append(b.length() > 0 ? " " : "").append(o instanceof LogoList ? s.substring(1, s.length() - 1) : s);
      }
      if (console != null)
        console.putLine(b.toString());
      return LogoVoid.obj;
    }
  }

  /**
   * Sets the group up and takes its primitives, also under the localised names that a bundle
   * "&lt;group class&gt;Bundle" gives for the current locale, where there is one.
   */
  public void addGroup(PrimitiveGroup group) throws SetupException {
    group.setup(this, console);
    ResourceBundle bundle = null;
    try {
      bundle = ResourceBundle.getBundle(group.getClass().getName() + "Bundle");
    }
    catch (MissingResourceException e) {
      // the group's names stand alone
    }
    for (Map.Entry<String, PrimitiveGroup.Primitive> e : group.primitives.entrySet()) {
      primitives.put(e.getKey(), e.getValue());
      if (bundle != null && bundle.containsKey(e.getKey()))
        primitives.put(bundle.getString(e.getKey()).toUpperCase(), e.getValue());
    }
  }

  /** Loads the group of that class name, once. */
  public void loadGroup(String className) throws SetupException {
    if (!loadedGroups.add(className))
      return;
    try {
      addGroup((PrimitiveGroup) Class.forName(className).newInstance());
    }
    catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
      throw new SetupException("Cannot load primitive group " + className + ": " + e);
    }
  }

  /** Runs a line; a Logo error changes nothing that comes after it. */
  public void run(String line) throws LanguageException {
    List<Node> instructions = new Parser(tokenize(line)).instructions();
    InterpEnviron env = new InterpEnviron();
    for (Node n : instructions) {
      LogoObject value = n.eval(env);
      if (value != LogoVoid.obj)
        throw new LanguageException("You don't say what to do with " + value);
    }
  }

  // ---------------------------------------------------------------- reading

  /**
   * Splits a line into words, numbers, brackets and operators; |...| keeps spaces in a word, and
   * a quoted word ends only at a space, bracket or parenthesis.
   */
  static List<String> tokenize(String line) throws LanguageException {
    List<String> tokens = new ArrayList<>();
    int i = 0, n = line.length();
    while (i < n) {
      char c = line.charAt(i);
      if (Character.isWhitespace(c)) { i++; continue; }
      if ("[]()+-*/=<>".indexOf(c) >= 0) {
        tokens.add(String.valueOf(c));
        i++;
        continue;
      }
      StringBuilder b = new StringBuilder();
      boolean bars = false;
      for (; i < n; i++) {
        c = line.charAt(i);
        if (c == '|')
          bars = !bars;
        else if (!bars && (Character.isWhitespace(c) || (b.length() > 0 && b.charAt(0) == '"' ? "[]()" : "[]()+*/=<>").indexOf(c) >= 0))
          break; // a quoted word keeps operators: "file:///a/b
        else if (!bars && c == '-' && isNumber(b.toString()))
          break; // 3-1: a minus after a number subtracts
        else
          b.append(c);
      }
      if (bars)
        throw new LanguageException("Missing |");
      tokens.add(b.toString());
    }
    return tokens;
  }

  static boolean isNumber(String token) {
    try {
      Double.parseDouble(token);
      return !token.isEmpty() && !Character.isLetter(token.charAt(token.length() - 1));
    }
    catch (NumberFormatException e) {
      return false;
    }
  }

  interface Node {
    LogoObject eval(InterpEnviron env) throws LanguageException;
  }

  private class Parser {
    private final List<String> tokens;
    private int pos;

    Parser(List<String> tokens) { this.tokens = tokens; }

    List<Node> instructions() throws LanguageException {
      List<Node> list = new ArrayList<>();
      while (pos < tokens.size()) {
        int start = pos;
        Node n = expression();
        if (!(n instanceof Call))
          throw new LanguageException("You don't say what to do with " + String.join(" ", tokens.subList(start, pos)));
        list.add(n);
      }
      return list;
    }

    private String peek() { return pos < tokens.size() ? tokens.get(pos) : null; }

    Node expression() throws LanguageException {
      Node left = additive();
      while ("=".equals(peek()) || "<".equals(peek()) || ">".equals(peek()))
        left = new Binary(tokens.get(pos++).charAt(0), left, additive());
      return left;
    }

    private Node additive() throws LanguageException {
      Node left = multiplicative();
      while ("+".equals(peek()) || "-".equals(peek()))
        left = new Binary(tokens.get(pos++).charAt(0), left, multiplicative());
      return left;
    }

    private Node multiplicative() throws LanguageException {
      Node left = unary();
      while ("*".equals(peek()) || "/".equals(peek()))
        left = new Binary(tokens.get(pos++).charAt(0), left, unary());
      return left;
    }

    private Node unary() throws LanguageException {
      if ("-".equals(peek())) {
        pos++;
        return new Binary('-', new Literal(new LogoWord(0)), unary());
      }
      return primary();
    }

    private Node primary() throws LanguageException {
      String t = peek();
      if (t == null)
        throw new LanguageException("Not enough inputs");
      pos++;
      if (t.equals("(")) {
        Node inside;
        // (name inputs...) calls name with the inputs given; a name that takes no inputs and is
        // followed by an operator starts an expression, as in (GAIA.PHI + GAIA.LAMBDA).
        PrimitiveGroup.Primitive p = peek() == null ? null : primitives.get(peek().toUpperCase());
        String after = pos + 1 < tokens.size() ? tokens.get(pos + 1) : "";
        if (p != null && !(p.inputs == 0 && after.length() == 1 && "+-*/=<>".contains(after))) {
          String name = tokens.get(pos++);
          List<Node> args = new ArrayList<>();
          while (peek() != null && !peek().equals(")"))
            args.add(expression());
          inside = new Call(name, args);
        }
        else
          inside = expression();
        if (!")".equals(peek()))
          throw new LanguageException("Missing )");
        pos++;
        return inside;
      }
      if (t.equals("["))
        return new Literal(list());
      if (t.equals(")") || t.equals("]"))
        throw new LanguageException("Unexpected " + t);
      if (t.startsWith("\""))
        return new Literal(new LogoWord(t.substring(1)));
      if (isNumber(t))
        return new Literal(new LogoWord(t));
      PrimitiveGroup.Primitive p = primitives.get(t.toUpperCase());
      if (p == null)
        throw new LanguageException("I don't know how to " + t);
      List<Node> args = new ArrayList<>();
      for (int i = 0; i < p.inputs; i++) {
        if (peek() == null || peek().equals(")") || peek().equals("]"))
          throw new LanguageException("Not enough inputs to " + t);
        args.add(expression());
      }
      return new Call(t, args);
    }

    private LogoList list() throws LanguageException {
      List<LogoObject> items = new ArrayList<>();
      while (!"]".equals(peek())) {
        if (peek() == null)
          throw new LanguageException("Missing ]");
        String t = tokens.get(pos++);
        items.add(t.equals("[") ? list() : new LogoWord(t));
      }
      pos++;
      return new LogoList(items);
    }
  }

  private static class Literal implements Node {
    private final LogoObject value;

    Literal(LogoObject value) { this.value = value; }

    public LogoObject eval(InterpEnviron env) { return value; }
  }

  private static class Binary implements Node {
    private final char op;
    private final Node left, right;

    Binary(char op, Node left, Node right) {
      this.op = op;
      this.left = left;
      this.right = right;
    }

    public LogoObject eval(InterpEnviron env) throws LanguageException {
      LogoObject l = left.eval(env), r = right.eval(env);
      if (op == '=')
        return new LogoWord(l.toString().equalsIgnoreCase(r.toString()) ? "TRUE" : "FALSE");
      double a = l.toNumber(), b = r.toNumber();
      switch (op) {
        case '+': return new LogoWord(a + b);
        case '-': return new LogoWord(a - b);
        case '*': return new LogoWord(a * b);
        case '<': return new LogoWord(a < b ? "TRUE" : "FALSE");
        case '>': return new LogoWord(a > b ? "TRUE" : "FALSE");
        default:
          if (b == 0)
            throw new LanguageException("Can't divide by zero");
          return new LogoWord(a / b);
      }
    }
  }

  private class Call implements Node {
    private final String name;
    private final List<Node> args;

    Call(String name, List<Node> args) {
      this.name = name;
      this.args = args;
    }

    public LogoObject eval(InterpEnviron env) throws LanguageException {
      LogoObject[] inputs = new LogoObject[args.size()];
      for (int i = 0; i < inputs.length; i++) {
        inputs[i] = args.get(i).eval(env);
        if (inputs[i] == LogoVoid.obj)
          throw new LanguageException(name + " didn't get an input");
      }
      PrimitiveGroup.Primitive p = primitives.get(name.toUpperCase());
      try {
        return (LogoObject) p.method.invoke(p.group, env, inputs);
      }
      catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof LanguageException)
          throw (LanguageException) cause;
        throw new LanguageException(name + ": " + (cause.getMessage() != null ? cause.getMessage() : cause.toString()));
      }
      catch (IllegalAccessException e) {
        throw new LanguageException(name + ": " + e);
      }
    }
  }
}
