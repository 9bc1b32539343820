/*
 * Base fragment that shows a menu as a list, where tapping a row runs that row's action.
 * Subclasses supply the items, and on every resume a new ItemAdapter is built from them and set on
 * the list. Clicks run the tapped item's tag. onCreateView must run before onResume so listView is
 * set.
 */
package ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.teacapps.barcodescanner.R;

import java.util.List;

public abstract class ListMenuFragment extends Fragment {
   private ListView listView;

   /**
    * Every item's tag must be a Runnable, or the cast throws; a null item from an out-of-range
    * position is ignored.
    */
   private static void runItemClick(ItemAdapter adapter, AdapterView parent, View view, int position, long id) {
       ItemAdapter.Item item = adapter.getItem(position);
       if (item != null) {
           ((Runnable)item.getTag()).run();
       }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_list, container, false);
      this.listView = (ListView)view.findViewById(R.id.list);
      return view;
   }

   /**
    * Elements must be ItemAdapter.Item instances whose tags are Runnables.
    */
   protected abstract List createItems();

   @Override
    public void onResume() {
      super.onResume();
      // Rebuilding on each resume makes the menu reflect whatever createItems returns at that
      // time.
      ItemAdapter adapter = new ItemAdapter(this.getActivity(), this.createItems());
      this.listView.setAdapter(adapter);
      this.listView.setOnItemClickListener((parent, view, position, id) -> {
          runItemClick(adapter, parent, view, position, id);
      });
   }


}
