/*
 * Shows links read from the Firebase Realtime Database node "enlaces" in a RecyclerView, with a
 * bottom navigation bar that switches between list and grid. Each switch sets
 * Utilidades.visualizacion and calls llenarRecicler, which builds a new adapter and swaps the
 * database listener. On each data change that listener keeps a random subset of the entries, up to
 * Utilidades.CANTIDADRESULTADOS of them. Tapping an item opens its link with an ACTION_VIEW
 * intent. The host activity must implement OnFragmentInteractionListener, or attaching the
 * fragment throws.
 */
package magnetism.converter.unit.linkapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import magnetism.converter.unit.R;
import magnetism.converter.unit.Utilidades;

public class LinkFragment extends Fragment implements View.OnClickListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    //Aplicaciones
    RecyclerView rvApp;
    List<Enlaces> enlaces;
    AdapterApps adapter;
    /**
     * Picks at random which database entries are shown on each update.
     */
    Random numAleatorio1 = new Random();
    int n;
    List<Enlaces> enlaces_inicial;
    /**
     * Holds the listener that is currently registered, so it can be removed before a new one is
     * added and when the view is destroyed.
     */
    ValueEventListener escuchaEnlaces;

    public LinkFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle, and onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static LinkFragment newInstance(String param1, String param2) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View vista = inflater.inflate(R.layout.fragment_link, container, false);

        BottomNavigationView navigation = vista.findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        rvApp = vista.findViewById(R.id.reciclerListaApps);
        // The first fill uses whatever display mode the static flag already holds, so the choice
        // made last time carries over.
        llenarRecicler();

        return vista;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped item as selected, while any other item id returns
            // false and leaves the selection as it was.
            switch (item.getItemId()) {
                case R.id.navigation_enlacegrid:
                    Utilidades.visualizacion = Utilidades.GRID;
                    llenarRecicler();
                    return true;
                case R.id.navigation_enlacelist:
                    Utilidades.visualizacion = Utilidades.LIST;
                    llenarRecicler();
                    return true;
            }
            return false;
        }
    };

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is checked at attach time, so a host without the interface fails at once
        // instead of failing later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        Log.d("saliendo", "saliendo de fragment");
        // Records this screen as the last fragment shown, for code that reads
        // Utilidades.fragmentUltimo.
        Utilidades.fragmentUltimo = Utilidades.fragmentListaapps;
        // Removing the listener stops database callbacks from updating an adapter whose view is
        // gone.
        if (escuchaEnlaces != null)
            FirebaseDatabase.getInstance().getReference("enlaces").removeEventListener(escuchaEnlaces);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Each call creates a new layout manager, new lists and a new adapter, so that a change of
     * visualizacion takes effect. It also registers a ValueEventListener on "enlaces" in place of
     * the one before.
     */
    public void llenarRecicler(){
        if(Utilidades.visualizacion == Utilidades.LIST) {
            rvApp.setLayoutManager(new LinearLayoutManager(getContext()));
        }else{
            // Grid mode always uses two columns.
            rvApp.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        enlaces_inicial = new ArrayList<>();
        enlaces = new ArrayList<>();
        // The adapter wraps the same list object that onDataChange fills, so notifyDataSetChanged
        // is enough to show the new contents.
        adapter = new AdapterApps(getContext(), enlaces);
        rvApp.setAdapter(adapter);

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // getChildAdapterPosition turns the tapped view back into an index in enlaces, and
                // that entry's link is opened in whichever app handles it.
                intent.setData(Uri.parse(enlaces.get(rvApp.getChildAdapterPosition(v)).getLink()));
                startActivity(intent);
            }
        });


        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("enlaces");
        if (escuchaEnlaces != null)
            myRef.removeEventListener(escuchaEnlaces);
        // keepSynced keeps a local copy of "enlaces" up to date, so cached data can be shown
        // before the server answers.
        myRef.keepSynced(true);
        escuchaEnlaces = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot carries the whole node, so the lists are emptied first and the new
                // result replaces the old one.
                enlaces.removeAll(enlaces);
                enlaces_inicial.removeAll(enlaces_inicial);
                for(DataSnapshot ds : dataSnapshot.getChildren()){
                    Enlaces enlaces1 = ds.getValue(Enlaces.class);

                    // nextInt draws a number from 0 up to NUMERORADOM minus 1 for each child, and
                    // the child is kept only if the number equals one of the three keys. With a
                    // bound of 10 and three distinct keys in range, each child has a 3 in 10
                    // chance. The draw happens even after the cap is reached, so every update can
                    // show a different set.
                    n = numAleatorio1.nextInt(Utilidades.NUMERORADOM);

                    // Once the list holds CANTIDADRESULTADOS entries, no further children are
                    // added.
                    if(enlaces.size()<Utilidades.CANTIDADRESULTADOS) {
                        if (Utilidades.KEYRADOM1 == n || Utilidades.KEYRADOM2 == n || Utilidades.KEYRADOM3 == n) {
                            enlaces.add(enlaces1);

                        }
                    }
                }
                // The RecyclerView is redrawn once, after the whole snapshot has been read.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged, so the list keeps whatever it showed before.
                Log.e("enlaces", databaseError.toString());
            }
        });


    }

    public interface OnFragmentInteractionListener {
        void onLinkFragmentInteraction(String uri);
    }
}
