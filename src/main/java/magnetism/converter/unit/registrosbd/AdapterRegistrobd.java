/*
 * Shows stored registroBD records as rows of HTML-formatted text, each with share, delete and copy
 * buttons. Binding a row reads the "magnetismAdmob" preference into Utilidades.VARIABLECOMPRA, and
 * sharing is allowed only when that value is 1. Delete asks for confirmation, then opens an
 * AdminSQLliteData connection, gets a date from the record's text with extraerFecha, deletes by
 * that date and closes the connection. Copy puts the record text, the app name and a store link on
 * the clipboard. Clicks on a whole row are passed on to the listener given through
 * setOnClickListener.
 */
package magnetism.converter.unit.registrosbd;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import magnetism.converter.unit.R;
import magnetism.converter.unit.Utilidades;

public class AdapterRegistrobd extends RecyclerView.Adapter<AdapterRegistrobd.RegistroHolder> implements View.OnClickListener{

    List<registroBD> registroBD; //lista que vamos a usar
    private View.OnClickListener listener;
    private Context context;
    /**
     * A new connection is created for each confirmed delete and closed when that delete ends.
     */
    AdminSQLliteData conexionBD;
    Cursor cadenaResultados = null;
    int respuestaDelete;
    String resultado_tarjetaString = "";
    String fechaExtraer = "";

    registroBD registroActual = null;

    public AdapterRegistrobd(Context context, List<registroBD> registroBD) { //constuctor
        this.registroBD = registroBD;
        this.context = context;
    }

    @NonNull
    @Override
    public RegistroHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.registroholder, parent, false);
        RegistroHolder holder = new RegistroHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RegistroHolder registroHolder, final int position) {
        // registroActual is one field shared by every row and holds whatever was bound last. For
        // that reason each click handler reads registroBD.get(position) again to act on its own row.
        registroActual = registroBD.get(position);

        // The preference is read again at every bind, and -1 comes back when the key is missing.
        Utilidades.VARIABLECOMPRA = context.getSharedPreferences("PREFERENCIAS_MAGNETISM", Context.MODE_PRIVATE).getInt("magnetismAdmob",-1);
        // Any value other than 1 becomes 2, so later code sees only 1 or 2; for example a missing
        // key gives -1, which is stored as 2.
        if(Utilidades.VARIABLECOMPRA != 1){
            Utilidades.VARIABLECOMPRA = 2;
        }

        // The two-argument Html.fromHtml exists only from API 24 (Build.VERSION_CODES.N), so older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registroHolder.resultadoRegistro.setText(Html.fromHtml(registroActual.getRegistro(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            registroHolder.resultadoRegistro.setText(Html.fromHtml(registroActual.getRegistro()));
        }

        // The flag is copied into a final local so the click handler can capture it, which means a
        // change to the preference affects this row only after it is bound again.
        final int finalMyIntValue = Utilidades.VARIABLECOMPRA;
        registroHolder.shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalMyIntValue == 1){
                    registroActual = registroBD.get(position);
                    String textoRegistro = Utilidades.convertirHTMLenString(registroActual.getRegistro());
                    // If the text is empty once the HTML is stripped, an error toast is shown and
                    // nothing is shared.
                    if (textoRegistro.length() > 0) {
                        // The message is the record text, a blank line, the app name, and a store
                        // URL built from this app's package name.
                        String message = textoRegistro + "\n\n" + context.getString(R.string.app_name) + "\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()).toString();

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.app_name)));
                    } else {
                        Toast.makeText(context, context.getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // When the flag is not 1, sharing is refused and a message is shown instead.
                    Toast.makeText(context, context.getString(R.string.historial1), Toast.LENGTH_LONG).show();
                }
            }
        });

        registroHolder.deleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.sqlite10);
                builder.setMessage(R.string.sqlite11);
                builder.setCancelable(false); //impedir que cierre fuera de los botones
                builder.setPositiveButton(context.getString(R.string.sqlite12), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The connection is opened only after the user confirms, so pressing
                        // cancel never touches the database.
                        conexionBD = new AdminSQLliteData(context);
                        conexionBD.conectarBD(); //abrir la base de datos

                        registroActual = registroBD.get(position);
                        // The record is found in the database by a date taken from its stored
                        // text, not by its position in the list.
                        fechaExtraer = conexionBD.extraerFecha(context, registroActual.getRegistro());
                        Toast.makeText(context, fechaExtraer, Toast.LENGTH_LONG).show();
                        respuestaDelete = conexionBD.eliminarRegistroBD(fechaExtraer);
                        // Only a return value of exactly 1 counts as success, and any other value
                        // shows the failure message.
                        if(respuestaDelete == 1){
                            Toast.makeText(context, context.getResources().getString(R.string.sqlite14), Toast.LENGTH_SHORT).show();
                            // The row is not taken out of the list or the adapter, and success
                            // shows only as a change in the text colour.
                            registroHolder.resultadoRegistro.setTextColor(context.getResources().getColor(R.color.texto1));
                        }else{
                            Toast.makeText(context, context.getResources().getString(R.string.sqlite15), Toast.LENGTH_SHORT).show();
                        }
                        // The connection is closed whether the delete worked or not.
                        conexionBD.closeBD();
                    }
                }).setNegativeButton(context.getString(R.string.sqlite13), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //acciones a ejecutar si pulsa el boton cancelar
                    }
                });
                builder.show();
            }
        });

        registroHolder.copyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registroActual = registroBD.get(position);
                String textoRegistro = Utilidades.convertirHTMLenString(registroActual.getRegistro());
                if (textoRegistro.length() > 0) {
                    String message = textoRegistro + "\n\n" + context.getString(R.string.app_name) + "\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()).toString();


                    // The Snackbar confirms the copy to the user.
                    Snackbar.make(v, context.getString(R.string.calculo3), Snackbar.LENGTH_LONG).setAction(context.getString(R.string.calculo4), null).show();

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the same message that sharing builds, and copying does
                    // not check the purchase flag.
                    clipboard.setText(message);
                } else {
                    Toast.makeText(context, context.getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return registroBD.size();
    }


    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // Until setOnClickListener has been called, clicks on a row do nothing.
        if(listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Looks up the row's text view and its three buttons once, so binding does not search the view
     * tree again.
     */
    public static class RegistroHolder extends RecyclerView.ViewHolder{

        TextView resultadoRegistro;
        ImageButton shareCard;
        ImageButton deleteCard;
        ImageButton copyCard;
        private static final String TAG = "";

        public RegistroHolder(@NonNull View itemView) {
            super(itemView);

            resultadoRegistro = itemView.findViewById(R.id.resultadoRegistro);
            shareCard = itemView.findViewById(R.id.shareCardView);
            deleteCard = itemView.findViewById(R.id.eliminarCardView);
            copyCard = itemView.findViewById(R.id.copyCardView);
        }
    }
}
