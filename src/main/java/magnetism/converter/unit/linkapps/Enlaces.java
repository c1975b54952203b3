/*
 * A plain data entry for one link, holding a name, a URL and an image string; its no-argument
 * constructor lets Firebase DataSnapshot.getValue build it from the children of "enlaces".
 */
package magnetism.converter.unit.linkapps;

public class Enlaces {
    String nombre;
    String link;
    public Enlaces() {
    }

    /**
     * The arguments come in the order link, name, image, which is not the order the fields are
     * declared in.
     */
    public Enlaces(String link, String nombre, String imagen) {
        this.nombre = nombre;
        this.link = link;
        this.imagen = imagen;
    }

    String imagen;

    public String getNombre() {
        return nombre;
    }

    public String getLink() {
        return link;
    }

    public String getImagen() {
        return imagen;
    }

    @Override
    public String toString() {
        return "Lenguaje{" +
                ", nombre='" + nombre + '\'' +
                ", url='" + link + '\'' +
                ", imagen='" + imagen + '\'' +
                '}';
    }
}
