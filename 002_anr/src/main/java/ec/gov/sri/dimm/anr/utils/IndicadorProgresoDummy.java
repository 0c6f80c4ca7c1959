/*
 * No-op progress indicator for callers that need an IndicadorProgreso but show no progress.
 */
package ec.gov.sri.dimm.anr.utils;

public class IndicadorProgresoDummy implements IndicadorProgreso {

	@Override
	public void subTask(String msg) {

	}

	@Override
	public void worked(int avance) {

	}

}
