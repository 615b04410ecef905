package eu.selsalor.kortebroek;

import android.util.Log;

/**
 * Holds the forecast values as raw element text, six for dag1 and six for dag2. Every field stays
 * null until the handler sees its element, so an element absent from the document leaves its
 * getter returning null.
 */
public class KnmiDataSet {	
	
	/**
	 * The activity reads only neerslaghoeveelheid_min/max_dag1 and
	 * maximumtemperatuur_min/max_dag1. It passes neerslaghoeveelheid_max_dag1 and both
	 * maximumtemperatuur_dag1 values to Integer.parseInt, so those must hold integer text such as
	 * "2" or "19".
	 */
	private String neerslaghoeveelheid_min_dag1 = null;
	private String neerslaghoeveelheid_max_dag1 = null;
	private String minimumtemperatuur_min_dag1 = null;
	private String minimumtemperatuur_max_dag1 = null;
	private String maximumtemperatuur_min_dag1 = null;
	private String maximumtemperatuur_max_dag1 = null;
	
	/**
	 * The dag2 fields are filled by the handler but not read anywhere else.
	 */
	private String neerslaghoeveelheid_min_dag2 = null;
	private String neerslaghoeveelheid_max_dag2 = null;
	private String minimumtemperatuur_min_dag2 = null;
	private String minimumtemperatuur_max_dag2 = null;
	private String maximumtemperatuur_min_dag2 = null;
	private String maximumtemperatuur_max_dag2 = null;
	
	public String getneerslaghoeveelheid_min_dag1() 
	{
		return neerslaghoeveelheid_min_dag1;
	}	 

	// In theory, this should only be called by the handler
	public void setneerslaghoeveelheid_min_dag1(String data)
	{
		neerslaghoeveelheid_min_dag1 = data;
		// Each value stored here is also logged at error level under the tag "dataset".
		Log.e ("dataset",data);
	}
	
	public String getneerslaghoeveelheid_max_dag1() 
	{
		return neerslaghoeveelheid_max_dag1;
	}	 

	// In theory, this should only be called by the handler
	public void setneerslaghoeveelheid_max_dag1(String data)
	{
		neerslaghoeveelheid_max_dag1 = data;
	}

	public String getminimumtemperatuur_min_dag1() 
	{
		return minimumtemperatuur_min_dag1;
	}	 

	// In theory, this should only be called by the handler
	public void setminimumtemperatuur_min_dag1(String data)
	{
		minimumtemperatuur_min_dag1 = data;
	}
	
	public String getminimumtemperatuur_max_dag1() 
	{
		return minimumtemperatuur_max_dag1;
	}	 

	// In theory, this should only be called by the handler
	public void setminimumtemperatuur_max_dag1(String data)
	{
		minimumtemperatuur_max_dag1 = data;
	}

	public String getmaximumtemperatuur_max_dag1() 
	{
		return maximumtemperatuur_max_dag1;
	}	 

	// In theory, this should only be called by the handler
	public void setmaximumtemperatuur_max_dag1(String data)
	{
		maximumtemperatuur_max_dag1 = data;
	}

	
	public String getmaximumtemperatuur_min_dag1() 
	{
		return maximumtemperatuur_min_dag1;
	}	 

	// In theory, this should only be called by the handler
	public void setmaximumtemperatuur_min_dag1(String data)
	{
		maximumtemperatuur_min_dag1 = data;
	}

	
	public String getneerslaghoeveelheid_min_dag2() 
	{
		return neerslaghoeveelheid_min_dag2;
	}	 

	// In theory, this should only be called by the handler
	public void setneerslaghoeveelheid_min_dag2(String data)
	{
		neerslaghoeveelheid_min_dag2 = data;
	}
	
	public String getneerslaghoeveelheid_max_dag2() 
	{
		return neerslaghoeveelheid_max_dag2;
	}	 

	// In theory, this should only be called by the handler
	public void setneerslaghoeveelheid_max_dag2(String data)
	{
		neerslaghoeveelheid_max_dag2 = data;
	}

	public String getminimumtemperatuur_min_dag2() 
	{
		return minimumtemperatuur_min_dag2;
	}	 

	// In theory, this should only be called by the handler
	public void setminimumtemperatuur_min_dag2(String data)
	{
		minimumtemperatuur_min_dag2 = data;
	}
	
	public String getminimumtemperatuur_max_dag2() 
	{
		return minimumtemperatuur_max_dag2;
	}	 

	// In theory, this should only be called by the handler
	public void setminimumtemperatuur_max_dag2(String data)
	{
		minimumtemperatuur_max_dag2 = data;
	}

	public String getmaximumtemperatuur_max_dag2() 
	{
		return maximumtemperatuur_max_dag2;
	}	 

	// In theory, this should only be called by the handler
	public void setmaximumtemperatuur_max_dag2(String data)
	{
		maximumtemperatuur_max_dag2 = data;
	}

	
	public String getmaximumtemperatuur_min_dag2() 
	{
		return maximumtemperatuur_min_dag2;
	}	 

	// In theory, this should only be called by the handler
	public void setmaximumtemperatuur_min_dag2(String data)
	{
		maximumtemperatuur_min_dag2 = data;
	}
	
	
	// Handy and available for debugging....
	@Override
	public String toString()
	{
		return "neerslaghoeveelheid_min_dag1 = "+ neerslaghoeveelheid_min_dag1.toString()+ 
		"neerslaghoeveelheid_max_dag1 = "+ neerslaghoeveelheid_max_dag1;
	}
}
