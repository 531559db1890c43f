/*
 * A screen with an id and a name. Equality and hashCode depend only on scrId, so two screens with
 * the same id but different names count as one in sets and maps.
 */
package com.torlelor.sl.cli.model;

import lombok.Data;

@Data
public class CliScreen {

	private String scrId;

	private String scrNm;

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CliScreen other = (CliScreen) obj;
		if (this.scrId == null) {
			if (other.scrId != null) {
				return false;
			}
		} else if (!this.scrId.equals(other.scrId)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id contributes 0, giving a hash of 31 * 1 + 0 = 31.
		result = prime * result + (this.scrId == null ? 0 : this.scrId.hashCode());
		return result;
	}

	public CliScreen(final String scrId, final String scrNm) {
		this.scrId = scrId;
		this.scrNm = scrNm;
	}
}
