/*
 * Shows a list of Enlaces items in a RecyclerView, either as list rows or as grid cells. The
 * static flag Utilidades.visualizacion picks the layout when a holder is made and again when it is
 * bound. In list mode a row shows the name, the link text and an image that Picasso loads from the
 * item's imagen string. In grid mode a cell shows only the name and the image. A click on any item
 * view reaches this adapter, which passes it on to the listener given through setOnClickListener.
 */
package magnetism.converter.unit.linkapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import magnetism.converter.unit.R;
import magnetism.converter.unit.Utilidades;

public class AdapterApps extends RecyclerView.Adapter<AdapterApps.EnlacesHolder> implements View.OnClickListener{

    List<Enlaces> enlaces; //lista que vamos a usar
    private View.OnClickListener listener;
    private Context context;

    public AdapterApps(Context context, List<Enlaces> enlaces) { //constuctor
        this.enlaces = enlaces;
        this.context = context;
    }

    @NonNull
    @Override
    public EnlacesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int diseño;

        // The layout comes from the global flag when the holder is created, not from viewType, so
        // every holder made under one flag value has the same layout.
        if(Utilidades.visualizacion == Utilidades.LIST) {
            diseño = R.layout.misappsholder;
        }else{
            diseño = R.layout.misappsholdergrid;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(diseño, parent, false);
        EnlacesHolder holder = new EnlacesHolder(view);
        // Every item view uses the adapter itself as its click handler, so one outside listener
        // can serve all rows.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EnlacesHolder holder, int position) {
            final Enlaces enlaces2 = enlaces.get(position);
            holder.nombre.setText(enlaces2.getNombre());

            // Only the list layout has the URL view, so the link text is set only in list mode.
            if(Utilidades.visualizacion == Utilidades.LIST) {
                holder.link.setText(enlaces2.getLink());
            }
            // If imagen is null, toString throws a NullPointerException here and the row is not
            // bound.
            String uri = enlaces2.getImagen().toString();

            Picasso.with(context)
                    .load(uri)
                    .into(holder.imagen);
    }

    @Override
    public int getItemCount() {
        return enlaces.size();
    }


    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // Until setOnClickListener has been called, clicks on items do nothing.
        if(listener != null) {
            listener.onClick(view);
        }
    }

    public static class EnlacesHolder extends RecyclerView.ViewHolder{
        ImageView imagen; //imagen
        TextView nombre; //nombre
        private static final String TAG = "";
        TextView link; //link

        LinearLayout layout1;

        public EnlacesHolder(@NonNull View itemView) {
            super(itemView);

            imagen = itemView.findViewById(R.id.imagenHolder); //imagen
            nombre = itemView.findViewById(R.id.nombreHolder); //nombre

            // The URL view is looked up only in list mode, so link stays null in holders built for
            // the grid.
            if(Utilidades.visualizacion == Utilidades.LIST) {
                link = itemView.findViewById(R.id.urlHolder); //link
            }

            layout1 = itemView.findViewById(R.id.recicler1);
        }
    }
}
