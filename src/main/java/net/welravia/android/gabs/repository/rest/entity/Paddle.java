/*
 * Plain data holder for a paddle's id, position and section, with no JSON annotations. It also
 * holds a five-slot int array whose size matches MAX_BEERS.
 */
package net.welravia.android.gabs.repository.rest.entity;

public class Paddle {
	private int id;
	private int position;
	private int section;
	/**
	 * Starts as five zeros, one slot per possible beer. This class has no accessor for the array.
	 */
	private int[] beers = {0,0,0,0,0};
	public static final int MAX_BEERS = 5;
	
	public int getId() {
		return id;
	}

	public int getPosition() {
		return position;
	}

	public int getSection() {
		return section;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSection(int section) {
		this.section = section;
	}
	
	/**
	 * Prints only id, position and section.
	 */
	@Override
	public String toString() {
		String idText = "id=" + getId() + "\n";
		String positionText = "position=" + getPosition() + "\n";
		String sectionText = "section=" + getSection() + "\n";
		
		StringBuilder sb = new StringBuilder();
		sb.append("***** Paddle Details *****\n");
		sb.append(idText);
		sb.append(positionText);
		sb.append(sectionText);
		sb.append("*******************************");
		return sb.toString();
	}
}
