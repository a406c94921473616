/*
 * Holds one paddle: an id, a list position, a section and five beer slots, each pairing a beer id
 * with a beer number, plus dirty and deleted flags. A slot counts as filled when its number is
 * nonzero, and getFilledCount counts the unbroken run of filled slots from slot 0. writeToParcel
 * writes id, position, section, the number array, the dirty flag and the beer-id array. The Parcel
 * constructor reads them back in that same order into the existing five-element arrays.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaddleListModel implements Parcelable
{
    private static final String TAG = PaddleListModel.class.getSimpleName();

    private long id;
    private int position;
    private int section;

    /**
     * Slots are indexed 0 to 4, and nums and beerIds share that index: nums holds each slot's beer
     * number and beerIds the matching beer id. A zero number marks the slot as empty for
     * getFilledCount.
     */
    private int[] nums = { 0, 0, 0, 0, 0 };
    private long[] beerIds = { 0, 0, 0, 0, 0 };
    private boolean dirty = false;
    private boolean deleted = false;

    public PaddleListModel()
    {
        for (int i = 0; i < nums.length; i++)
        {
            nums[i] = 0;
            beerIds[i] = 0;
        }
        dirty = false;
        deleted = false;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public void setBeer(long beerId, int beerNum, int position)
    {
        // This position picks the slot and is unrelated to the position field; an index outside 0
        // to 4 throws ArrayIndexOutOfBoundsException. The dirty flag is left as it was.
        nums[position] = beerNum;
        beerIds[position] = beerId;
    }
    public void setPosition(int position) { this.position = position; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public int getPosition() { return position; }
    public int getNum(int position) { return nums[position]; }
    public int getNum0() { return nums[0]; }
    public int getNum1() { return nums[1]; }
    public int getNum2() { return nums[2]; }
    public int getNum3() { return nums[3]; }
    public int getNum4() { return nums[4]; }
    public long getBeerId(int position) { return beerIds[position]; }
    public boolean isDirty() { return dirty; }
    public boolean isDeleted() { return deleted; }

    // Returns one more than the number of leading filled slots
    public int getFilledCount()
    {
        // Example: nums {3, 7, 0, 5, 0} counts slots 0 and 1, stops at the zero in slot 2 without
        // looking at slot 3, and returns 3. All five nonzero gives 6, and an empty slot 0 gives 1.
        int filledCount = 0;

        for (int i = 0; i < nums.length; i++)
        {
            if (nums[i] != 0)
            {
                filledCount++;
            }
            else
            {
                break;
            }
        }

        return filledCount + 1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        String header = "***** Paddle List Model Details *****\n";
        String id = "id=" + this.id + "\n";
        String position = "position=" + this.position + "\n";
        String section = "section=" + this.section + "\n";
        String dirty = "dirty=" + this.dirty + "\n";
        String deleted = "deleted=" + this.deleted + "\n";
        builder.append(header).append(id).append(position).append(section).append(dirty).append(deleted).append("beers (id/num)=");
        for (int i = 0; i < beerIds.length; i++)
        {
            builder.append(beerIds[i] + "/" + nums[i] + " ");
        }
        String footer = "\n*******************************";
        builder.append(footer);

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel values carry no names, so this write order must match the read order in the
        // Parcel constructor exactly.
        dest.writeLong(id);
        dest.writeInt(position);
        dest.writeInt(section);
        dest.writeIntArray(nums);
        dest.writeInt(dirty ? 1 : 0);
        dest.writeLongArray(beerIds);
    }

    public static final Parcelable.Creator<PaddleListModel> CREATOR = new Parcelable.Creator<PaddleListModel>()
    {
        public PaddleListModel createFromParcel(Parcel in)
        {
            return new PaddleListModel(in);
        }

        public PaddleListModel[] newArray(int size)
        {
            return new PaddleListModel[size];
        }
    };

    public PaddleListModel(Parcel in)
    {
        this.id = in.readLong();
        this.position = in.readInt();
        this.section = in.readInt();
        // readIntArray fills the existing array and throws if the written length differs from it,
        // so nums and beerIds must keep five elements on both sides.
        in.readIntArray(nums);
        this.dirty = in.readInt() == 1;
        in.readLongArray(beerIds);
    }
}
