/*
 * Shows a product's volumes as checkable rows in a RecyclerView and keeps their selection in step
 * with the product list saved in SelectionStore. The constructor takes the caller's volume list
 * and mode, opens the store and prepares a SelroVexHelper whose countProductSongs results feed the
 * song counts. Each bind goes through onBindViewHolder, bindItem and updateRow, which fills the
 * row and, for the listed modes, clears the selection of certain volumes and writes the whole list
 * back into the stored products JSON. Ticking a box or tapping its row replaces that volume with a
 * copy carrying the new selection and saves again.
 */
package app.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrotra.selrovex.R;

import java.io.IOException;
import java.util.ArrayList;


import app.model.ProductItem;
import app.model.VolumeItem;
import selrovex.SelroVexHelper;

//************************** Volume Adapter *********************

public class VolumeAdapter extends RecyclerView.Adapter
{
    /**
     * The list shown and edited by the adapter; the constructor replaces this empty list with the
     * caller's own reference, so every set() below is seen by the caller as well.
     */
    ArrayList<VolumeItem> volumes=new ArrayList<>();
    Activity activity;
    /**
     * Mode string chosen by the caller; updateRow matches it exactly and case-sensitively against
     * the switch labels, and any other value takes the default branch, which only shows the count.
     */
    String mode;
    /**
     * Holds the products JSON and the navigate product id; that id is parsed as an index into the
     * parsed product list each time the list is saved.
     */
    SelectionStore settings;
    /**
     * Set by loadCounts during construction; its countProductSongs returns counts as strings that
     * updateRow parses with Integer.parseInt.
     */
    SelroVexHelper counter;
    public VolumeAdapter(ArrayList<VolumeItem> volumes,Activity activity, String mode)
    {
        this.volumes=volumes;
        this.activity=activity;
        this.mode=mode;
        // The store must exist before loadCounts and before any bind, since updateRow reads the
        // products JSON from it.
        settings=new SelectionStore(activity);
        loadCounts();
    }

    /**
     * Caches the row's views once per inflated layout so updateRow does not look them up on every
     * bind.
     */
    public class VolumeViewHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public TextView nameText;
        public TextView countText;
        public TextView productText;
        public ImageView coverImage;
        public LinearLayout rowLayout;
        public VolumeViewHolder(View v)
        {
            super(v);
            checkBox=v.findViewById(R.id.chkVolumeSelection);
            nameText=v.findViewById(R.id.tvVolumeName);
            countText=v.findViewById(R.id.tvNumberofSong);
            productText=v.findViewById(R.id.tvProductName);
            coverImage=v.findViewById(R.id.imageViewVolume);
            rowLayout=v.findViewById(R.id.layout_volume_row);
        }
    }
    /**
     * Fills one row and wires its listeners. The mode branch runs over the whole list, not just
     * this position, so it repeats on every bind and parses and saves the products JSON each time.
     * A non-numeric song count or navigate product id makes Integer.parseInt throw, and an id
     * outside the product list makes get throw.
     */
    private void updateRow(final VolumeViewHolder holder,final int position)
    {
        // The position is kept in the tag rather than captured, so listeners read the row's
        // current position even after the holder is recycled for another item.
        holder.checkBox.setTag(position);
        holder.coverImage.setImageResource(volumes.get(position).getImageId());
        holder.nameText.setText(volumes.get(position).getName());
        holder.productText.setText(volumes.get(position).getProduct());
        // A volume named Vol-11, matched ignoring case, shows Combo in place of its product text.
        if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
        {
            holder.productText.setText("Combo");
        }
        // Parsed once per bind; the cases that save write this list back with the current volumes
        // placed at the navigate product's index.
        ArrayList<ProductItem> products=SelroVexUtil.parseProducts(settings.getProductsJson());
        switch (mode)
        {
            case "SYMP":
                // Clears the selection of Vol-7 to Vol-11 by swapping in copies whose last
                // argument is false, since items are replaced here rather than edited; a box
                // ticked on one of these volumes is therefore cleared again on the next bind of
                // any row.
                for(int i=0;i<volumes.size();i++)
                {
                    System.out.println("Volume Adapter- "+volumes.get(i).getName());
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-7") || volumes.get(i).getName().equalsIgnoreCase("Vol-8") ||
                            volumes.get(i).getName().equalsIgnoreCase("Vol-9") || volumes.get(i).getName().equalsIgnoreCase("Vol-10") ||
                            volumes.get(i).getName().equalsIgnoreCase("Vol-11"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                // The Vol-11 row shows its own count less the helper counts of all five cleared
                // volumes, as a bare number without the Songs suffix. For example a count of 120
                // with helper counts 10, 10, 10, 10 and 20 gives 120 - 60 = 60. Vol-11's own
                // helper count is among those subtracted.
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-7",null))+
                            Integer.parseInt(counter.countProductSongs("Vol-8",null))+
                            Integer.parseInt(counter.countProductSongs("Vol-9",null))+
                            Integer.parseInt(counter.countProductSongs("Vol-10",null))+
                            Integer.parseInt(counter.countProductSongs("Vol-11",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            case "ASP9V":
                // Clears only Vol-9 and subtracts only its helper count from Vol-11, so Vol-11
                // with 40 songs and Vol-9 at 12 shows 28.
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-9"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-9",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            // Same steps as the ASP9V case: clear Vol-9, save, and show Vol-11 less Vol-9's helper
            // count.
            case "NRVP9V":
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-9"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-9",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            // Same steps as the ASP9V case, again keyed on Vol-9 alone.
            case "NRVD":
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-9"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-9",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            // Same steps as the ASP9V case, again keyed on Vol-9 alone.
            case "NDZP9V":
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-9"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-9",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            // Same steps as the ASP9V case, again keyed on Vol-9 alone.
            case "NDZ9V":
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-9"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-9",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            case "HRM":
                // Both Vol-9 and Vol-7 are cleared; the two checks are separate ifs, each on its
                // own name, so one pass handles both.
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-9"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-7"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                // Sums the two helper counts first, then subtracts: a Vol-11 count of 50 with
                // Vol-9 at 5 and Vol-7 at 8 shows 50 - 13 = 37.
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songsCount=Integer.parseInt(volumes.get(position).getSongCount());
                    int songs=Integer.parseInt(counter.countProductSongs("Vol-9",null))+
                            Integer.parseInt(counter.countProductSongs("Vol-7",null));
                    int final_song=songsCount-songs;
                    System.out.println("Total song "+final_song+" - "+songs);
                    holder.countText.setText(""+final_song);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            // Same resets and arithmetic as HRM, with the subtraction written as one expression.
            case "HRMP":
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-9"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-7"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-9",null))+
                                    Integer.parseInt(counter.countProductSongs("Vol-7",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            // Only Vol-8 is cleared here, and only its helper count is subtracted from Vol-11.
            case "Skipper":
                for(int i=0;i<volumes.size();i++)
                {
                    if(volumes.get(i).getName().equalsIgnoreCase("Vol-8"))
                    {
                        volumes.set(i,new VolumeItem(volumes.get(i).getImageId(), volumes.get(i).getName(), volumes.get(i).getProduct(), volumes.get(i).getSongCount(), false));
                    }
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
                if(volumes.get(position).getName().equalsIgnoreCase("Vol-11"))
                {
                    int songs=Integer.parseInt(volumes.get(position).getSongCount())-(
                            Integer.parseInt(counter.countProductSongs("Vol-8",null)));
                    System.out.println("Total song "+songs);
                    holder.countText.setText(""+songs);
                }else{
                    holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                }
                break;
            // Unknown modes neither clear any selection nor save the products JSON; they only show
            // the count with the Songs suffix.
            default:
                holder.countText.setText(volumes.get(position).getSongCount()+" Songs");
                break;
        }

        // The box shows the state left after the mode's resets above.
        if (volumes.get((Integer) holder.checkBox.getTag()).isSelected()) {
            // setChecked runs while the listener from the holder's previous bind is still
            // attached; since the tag already holds the new position, any callback it fires writes
            // this row's own state back unchanged.
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Replaces the listener from the previous bind; it looks up the position from the tag, not
        // from this bind's position argument.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                int pos=(Integer)compoundButton.getTag();
                // Re-reads the stored JSON instead of reusing the bind's list, so changes saved by
                // other rows since this bind are kept.
                ArrayList<ProductItem> products=SelroVexUtil.parseProducts(settings.getProductsJson());
                if(isChecked)
                {
                    // The item is replaced with a copy carrying the new selection, then the whole
                    // volume list is written into the navigate product and saved.
                    volumes.set(pos,new VolumeItem(volumes.get(pos).getImageId(), volumes.get(pos).getName(), volumes.get(pos).getProduct(), volumes.get(pos).getSongCount(), true));

                }else{
                    volumes.set(pos,new VolumeItem(volumes.get(pos).getImageId(), volumes.get(pos).getName(), volumes.get(pos).getProduct(), volumes.get(pos).getSongCount(), false));
                }
                products.get(Integer.parseInt(settings.getNavigateProductId())).setVolumes(volumes);
                settings.setProductsJson(SelroVexUtil.toJsonArray(products).toString());
            }
        });
        // Tapping anywhere in the row flips the box, which fires the change listener above and so
        // saves the new selection.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.checkBox.isChecked())
                {
                    holder.checkBox.setChecked(false);
                }else{
                    holder.checkBox.setChecked(true);
                }
            }
        });
    }
    /**
     * Opens the helper's database before any count is read; an IOException is only printed, so
     * construction still finishes with counter set.
     */
    private void loadCounts()
    {
        counter=new SelroVexHelper(activity);
        try
        {
            counter.prepareDatabase();
        }catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return volumes.size();
    }
    
    /**
     * Delegates to inflateViewHolder, so every holder this adapter hands out is a
     * VolumeViewHolder, which the cast in onBindViewHolder relies on.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return inflateViewHolder( viewGroup, viewType);
    }

    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vhHolder, final int position) {
        bindItem( (VolumeViewHolder) vhHolder, position);
    }

    public VolumeViewHolder inflateViewHolder(final ViewGroup viewGroup, final int viewType){
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_volume_layout, viewGroup, false);
        return new VolumeViewHolder(view);
    }

    /**
     * All of the row's content, listeners and saving come from updateRow.
     */
    public void bindItem(final VolumeViewHolder holder, final int position){
        updateRow(holder,position);
        switch (mode)
        {
            case "ASP9V":

                break;
            default:

                break;
        }
    }
    
}
//******************* End Volume Adapter **********************
