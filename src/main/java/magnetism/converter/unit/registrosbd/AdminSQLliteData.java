/*
 * Keeps a history of unit conversions in one SQLite table and turns its rows back into text for
 * display. A caller builds the helper with a context and must call conectarBD before any other
 * data method, because every read and write goes through the bd field that method opens. It calls
 * closeBD when it is done. Each save stamps the row with the current date and time, and that fecha
 * text is what rows are deleted, searched and ordered by. The query methods return cursors, which
 * the mostrarResultados methods turn into HTML or plain-text lines, and extraerFecha reads the
 * date back out of an HTML line.
 */
package magnetism.converter.unit.registrosbd;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import magnetism.converter.unit.R;
import magnetism.converter.unit.Utilidades;
import magnetism.converter.unit.classMagnetism;

public class AdminSQLliteData extends SQLiteOpenHelper {
    
    /**
     * Set by conectarBD to a second helper built from the same context; bd is opened through it
     * rather than through this instance.
     */
    AdminSQLliteData admin;
    /**
     * Null until conectarBD runs, so calling any query, insert, update or delete first throws
     * NullPointerException.
     */
    SQLiteDatabase bd;
    Context contexto;
    
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "magnetismconverter";
    //Tabla historial de total de unidades
    public static final String TABLE_TODO = "tmagnetismconverterhistorial";
    // Nombre de las columnas de la tabla historial
    private static final String KEY_ID = "id";
    public static final String KEY_UNIDAD1 = "unidad1";
    public static final String KEY_UNIDAD2 = "unidad2";
    public static final String KEY_VALOR = "valor";
    public static final String KEY_RESPUESTA = "respuesta";
    public static final String KEY_FECHA = "fecha";
    private static final String KEY_STATUS = "status";
    private static final String KEY_CREATED_AT = "created_at";
    
    // Cantidad resultados analizadas para las distintas opciones de analisis historial
    public static final int CANTIDAD1_bd = 10,
                            CANTIDAD2_bd = 20,
                            CANTIDAD3_bd = 50,
                            CANTIDAD4_bd = 1,
                            CANTIDADMAXIMA_bd = 210;
    
    // Tag log
    private static final String LOG = "DatabaseHelper";
    
    // Tabla creada
    private static final String CREATE_TABLE_TODO = "CREATE TABLE "
            + TABLE_TODO + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_UNIDAD1 + " TEXT," + KEY_UNIDAD2 + " TEXT," + KEY_VALOR + " TEXT," 
            + KEY_RESPUESTA + " TEXT," + KEY_FECHA + " TEXT " + ")";
            
    
    public AdminSQLliteData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        contexto = context;
    }
    
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has id, the two unit names, the value, the result and fecha; every column
        // except id is TEXT.
        db.execSQL(CREATE_TABLE_TODO);
    }
    
    
    /**
     * Any version change drops the history table and recreates it empty, so all saved conversions
     * are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TODO);
        // create new tables
        onCreate(db);
    }
    
    
    public void conectarBD(){
        admin= new AdminSQLliteData(contexto);
        // The first writable open of a fresh database runs onCreate, which creates the table.
        bd=admin.getWritableDatabase();
    }
    
    public long guardarDatosBD(classMagnetism unidades){
        
        // The row id is filled in by AUTOINCREMENT, and fecha is the time of saving rather than
        // anything carried by the object.
        ContentValues registro=new ContentValues();
        // Rellenar los campos del registro
        registro.put(KEY_UNIDAD1, unidades.getUnidades1());
        registro.put(KEY_UNIDAD2, unidades.getUnidades2());
        registro.put(KEY_VALOR, unidades.getValor());
        registro.put(KEY_RESPUESTA, unidades.getResultado());
        registro.put(KEY_FECHA, Utilidades.getDateTime());// fecha y hora
        
        // insertar campos con los datos (construidos al inicio de este metodo) en la bd
        return bd.insert(TABLE_TODO, null, registro);
        
    }
    
    public long cantidadResultadosBD(){
        // Counts every row in the history table and returns the count as a long.
        return DatabaseUtils.longForQuery(bd, "SELECT COUNT(*) FROM "+TABLE_TODO, null);
    }
    
    
    public void closeBD(){
        bd.close();
    }
    
    //metodo para eliminar instancia
    public int eliminarRegistroBD(String fecha){
        // Matches fecha exactly and removes every row sharing that timestamp, returning how many
        // rows were deleted.
        return bd.delete(TABLE_TODO, KEY_FECHA+"=?", new String[]{String.valueOf(fecha)});
    }
    
    //metodo para eliminar todos las instancias en BD
    public int eliminarTODOSregistrosBD(){
        //borrar todo
        return bd.delete(TABLE_TODO, null, null);
    }
    
    //metodo que se utiliza para borrar los resultados antiguos
    public void eliminarRegistrosantiguos(){
        //consultar la base de datos, de la fecha mayor a la menor
        int eliminar=0;
        String fecha="";
        // Rows are read in descending fecha order, so the counter marks each row's rank from the
        // top.
        Cursor c = bd.rawQuery("select * from "+TABLE_TODO+" order by "+KEY_FECHA+" DESC ", null);
        
        if (c != null ) {
            while  (c.moveToNext()) {
                eliminar++;
                // Ranks 1 to CANTIDADMAXIMA_bd (210) are kept. With 215 rows, the counter passes
                // 210 at ranks 211 to 215, and those five rows are deleted by their fecha.
                if(eliminar>CANTIDADMAXIMA_bd){
                    fecha=c.getString(c.getColumnIndex(KEY_FECHA));
                    eliminarRegistroBD(fecha);
                } 
            }
            c.close();
        }
    }
    
    //metodo para editar instancia
    public int editarRegistrosBD(int id, classMagnetism unidades){
        ContentValues registro=new ContentValues();
        // Rellenar los campos del registro
        registro.put(KEY_ID, id);
        registro.put(KEY_UNIDAD1, unidades.getUnidades1());
        registro.put(KEY_UNIDAD2, unidades.getUnidades2());
        registro.put(KEY_VALOR, unidades.getValor());
        registro.put(KEY_RESPUESTA, unidades.getResultado());
        // The edited row gets a fresh timestamp, so it moves to its new fecha position in every
        // fecha-ordered query.
        registro.put(KEY_FECHA, Utilidades.getDateTime());// fecha y hora (de nuevo)
        
        // Returns the number of rows changed: 0 if no row has this id.
        return bd.update(TABLE_TODO, registro, KEY_ID+"="+id, null);
    }
    
    
    
    //metodo para consultar instancias
    public Cursor consultaBDCantidad(int orden, long cantidadResultados){
        
        Cursor c = null;
        
        // An orden of 1 sorts by ascending fecha, and 2 by descending fecha. Any other value
        // returns null, which the display methods treat as no rows. For example, orden 2 with
        // CANTIDAD1_bd gives the first 10 rows by descending fecha.
        if(orden==1){
            c = bd.rawQuery("select * from "+TABLE_TODO+" order by "+KEY_FECHA+" ASC LIMIT "+cantidadResultados, null);
        } else if(orden==2){
            c = bd.rawQuery("select * from "+TABLE_TODO+" order by "+KEY_FECHA+" DESC LIMIT "+cantidadResultados, null);
        }
        
        return c;
    }
    
    //Buscar todo
    //No limita los resultados
    public Cursor consultaBDTotal(int orden){
        
        Cursor c = null;
        
        if(orden==1){
            // Same orden rule as consultaBDCantidad but without a LIMIT, so every row is returned.
            c = bd.rawQuery("select * from "+TABLE_TODO+" order by "+KEY_FECHA, null);
        } else if(orden==2){
            c = bd.rawQuery("select * from "+TABLE_TODO+" order by "+KEY_FECHA+" DESC", null);
        }
        
        return c;
    }
    
    
    //metodo para consultar instancias por fecha
    public Cursor consultaBDFecha(int orden, String fecha){
        
        Cursor c = null;
        
        if(orden==1){
            // The argument is wrapped in %, so any fecha containing the given text matches.
            // Passing only a date part returns every row from that date.
            c = bd.rawQuery("select * from "+TABLE_TODO+" where "+KEY_FECHA+" LIKE ? order by "+KEY_FECHA+" ASC ", new String[]{"%"+fecha+"%"});
        } else if(orden==2){
            c = bd.rawQuery("select * from "+TABLE_TODO+" where "+KEY_FECHA+" LIKE ? order by "+KEY_FECHA+" DESC ", new String[]{"%"+fecha+"%"});
        }
        
        return c;
    }
    
    //buscar por fecha exacta
    public Cursor consultaBDFechaUnica(String fecha){
        // No wildcards are added, so LIKE compares against the whole fecha. It is case-insensitive
        // for ASCII, and any % or _ inside the argument still acts as a wildcard.
        return bd.rawQuery("select * from "+TABLE_TODO+" where "+KEY_FECHA+" LIKE ? order by "+KEY_FECHA+" DESC ", new String[]{String.valueOf(fecha)});
    }
    
    
    //Mostrar en la app los resultados con html
    public List<String> mostrarResultadosStringHTML(Activity act, Cursor c) {
        // Each row becomes a bold sqlite1 label, an italic sqlite2 label with the date, two line
        // breaks, then "unit1: value -> unit2: result". A null or empty cursor gives an empty
        // list. The cursor is left open for the caller to close.
        List<String> list=new ArrayList<>();
        String resultadosString="";
        
        if (c != null ) {
            while  (c.moveToNext()) {
                resultadosString=
                        "<b>"+act.getString(R.string.sqlite1)+"</b>"+
                        " &nbsp;&nbsp;&nbsp;&nbsp; "+
                        "        <em> "+act.getString(R.string.sqlite2)+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_FECHA))+"</em>"+
                        "<br/>"+
                        "<br/>"+
                        c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD1))+":"+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_VALOR))+
                        " -> "+
                        c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD2))+":"+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_RESPUESTA))+
                        "<br/>";
                //Eliminar el texto true de la unidad
                resultadosString=resultadosString.replaceAll("true", "");
                // The replaceAll above removes every "true" substring anywhere in the line,
                // including inside values or results.
                list.add(resultadosString);
            }
        }
        return list;
    }
    
    
    //Mostrar en la app los resultados sin html
    public List<String> mostrarResultadosString(Activity act, Cursor c) {
        List<String> list=new ArrayList<>();
        String resultadosString="";
        
        if (c != null ) {
            while  (c.moveToNext()) {
                // Same fields and order as the HTML version, separated by a dashed line and
                // newlines instead of tags.
                resultadosString=
                        "----------------------------------------------------"+"\n"+
                        act.getString(R.string.sqlite1)+" "+"\n"+
                        act.getString(R.string.sqlite2)+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_FECHA))+"\n"+
                        "\n"+
                        c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD1))+":"+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_VALOR))+
                        " -> "+
                        c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD2))+":"+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_RESPUESTA))+
                        "\n";
                //Eliminar el texto true de la unidad
                resultadosString=resultadosString.replaceAll("true", "");
                list.add(resultadosString);
            }
        }
        return list;
    }
    
    
    //mostrar Unico resultado
    public String mostrarResultadosStringUnico(Context context, Cursor c) {
        String resultadosString="";
        
        if (c != null ) {
            // se queda con el ultimo registro del cursor
            while  (c.moveToNext()) {
                
                // Each pass overwrites the string, so only the last row of the cursor is returned,
                // or "" if there are no rows. Unlike the list methods, "true" is not removed here.
                resultadosString=
                        "----------------------------------------------------"+"\n"+
                                context.getString(R.string.sqlite1)+" "+"\n"+
                                context.getString(R.string.sqlite2)+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_FECHA))+"\n"+
                                "\n"+
                                c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD1))+":"+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_VALOR))+
                                " -> "+
                                c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD2))+":"+" "+c.getString(c.getColumnIndex(AdminSQLliteData.KEY_RESPUESTA))+
                                "\n";
                
            }
        }
        return resultadosString;
    }
    
    
    //metodo para extraer la fecha de un resultado en html
    public String extraerFecha(Context context, String cad){
        String cadena="";
        String cad2="";
        String cad3="";
        String cad4="";
        String getFecha="";
        // Throws StringIndexOutOfBoundsException when cad is shorter than 100 characters.
        cadena=cad.substring(60, 100);
        //extraer la fecha
    
        cad2=Pattern.quote("<em>");
        cad3=Pattern.quote("</em>");
        cad4=Pattern.quote((context.getString(R.string.sqlite2)));
        // Expects a line built by mostrarResultadosStringHTML, and Pattern.quote makes each split
        // literal. For "...<em> L D</em>...", temp1[1] and temp2[0] are " L D", splitting on label
        // L leaves " D", and trimming returns "D". Input with no <em> or no label throws
        // ArrayIndexOutOfBoundsException.
        String[] temp1 = cad.split(cad2); //get all between <em> and </em>
        
        String[] temp2 = temp1[1].split(cad3);
    
        //extraer fecha
        String[] temp3= temp2[0].split(cad4);
        getFecha= temp3[1].trim(); //Quitar los espacios
        
        return getFecha;
    }
    
}
