/*
 * Holds one conversion entry as four strings: the input value, the source unit, the target unit
 * and the result. They are filled through the four-argument constructor or the setters and read
 * back through the getters.
 */
package magnetism.converter.unit;

public class classMagnetism {
    private String valor;
    private String unidades1;
    private String unidades2;
    private String resultado;

    /**
     * Constructores de clase
     */
    public classMagnetism() {

    }

    /**
     * Parameter order is value, source unit, target unit, result. The fields are stored exactly as
     * passed, with no checks for null or empty strings.
     */
    public classMagnetism(String valor, String unidad1, String unidad2, String resultado) {
        this.valor = valor;
        this.unidades1 = unidad1;
        this.unidades2 = unidad2;
        this.resultado = resultado;
    }

    public String getValor() {
        return valor;
    }

    public String getUnidades1() {
        return unidades1;
    }

    public String getUnidades2() {
        return unidades2;
    }

    public String getResultado() {
        return resultado;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setUnidades1(String unidades1) {
        this.unidades1 = unidades1;
    }

    public void setUnidades2(String unidades2) {
        this.unidades2 = unidades2;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
