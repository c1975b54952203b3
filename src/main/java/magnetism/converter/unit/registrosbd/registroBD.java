/*
 * Wraps one history record string. The no-argument constructor leaves it null, and toString prints
 * it inside a labelled brace form.
 */
package magnetism.converter.unit.registrosbd;

public class registroBD {
    
    String registro;
    
    public registroBD() {
    }
    
    public registroBD(String registro) {
        this.registro=registro;
    }
    
    
    public String getRegistro() {
        return registro;
    }
    
    
    @Override
    public String toString() {
        
        return "Lenguaje{" +
                ", registro='" + registro + '\'' +
                '}';
    }
    
}
